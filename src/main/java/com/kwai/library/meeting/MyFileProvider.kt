/*
 * Extends the androidx FileProvider without changes, so the app can declare its own provider
 * class.
 */
package com.kwai.library.meeting

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider() {
}
