/*
 * Mutable account triple for the link layer, with equality, hashing and text written out by hand
 * over all three fields.
 */
package com.kwai.middleware.azeroth.link

data class LinkAccount(
    var uid: String,
    var serviceToken: String,
    var security: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Comparing classes rejects null and subclasses, so the non-null assertion after the cast
        // cannot fail.
        if (javaClass != other?.javaClass)
            return false
        val that = other as LinkAccount?
        if (uid != that!!.uid)
            return false
        if (serviceToken != that.serviceToken)
            return false
        return if (security != that.security) false else true
    }

    override fun hashCode(): Int {
        var result = uid.hashCode()
        // Folds the fields in order with multiplier 31, in step with equals, so equal accounts
        // hash alike.
        result = 31 * result + serviceToken.hashCode()
        result = 31 * result + security.hashCode()
        return result
    }

    override fun toString(): String {
        return "[Pigeon Account] uid:" + uid + " token:" + serviceToken + " security:" + security
    }

}
