/*
 * Empty marker type returned by RepositoryFactory, declaring no members.
 */
package com.velbeno.gifshow.base.repository

interface AbsRepository {
}
