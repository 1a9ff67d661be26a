/*
 * Stores a list of HttpCookie objects in a private SharedPreferences file and reads it back.
 * saveCookies turns the list into JSON with Gson, Base64-encodes it and writes it under one key.
 * getCookies reverses those steps and returns an empty list when nothing is stored. logoutUser
 * clears every entry in that file.
 */
package com.norrenex.android.traveler

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.net.HttpCookie
import java.nio.charset.Charset

class FSCookieManager {

    companion object {

        //shared preferences key
        private const val FS_COOKIES = "fs_monster"

        fun getCookies(context: Context): List<HttpCookie> {
            val prefs = prefs(context)

            // load cookies stored in prefs
            val gson = Gson()
            var cookies: List<HttpCookie> = ArrayList()
            val json = prefs.getString(FS_COOKIES, "")
            // The TypeToken subclass keeps the generic element type at runtime, so Gson rebuilds
            // HttpCookie entries rather than plain maps.
            val collectionType: Type = object : TypeToken<List<HttpCookie>>() {}.type
            if (json != null && json.isNotEmpty())
                cookies = gson.fromJson(decryptString(json), collectionType)

            return cookies
        }

        fun saveCookies(context: Context, cookies: List<HttpCookie>) {
            // save cookies to prefs
            val editor = prefs(context).edit()
            editor.putString(FS_COOKIES, encryptString(Gson().toJson(cookies)))
            // commit blocks until the write is done, unlike the apply used in logoutUser.
            editor.commit()

        }

        private fun encryptString(str: String): String {
            return Base64.encodeToString(str.toByteArray(Charset.defaultCharset()), Base64.DEFAULT)
        }

        private fun decryptString(str: String): String {
            // Decodes with the default charset, which matches the charset encryptString used to
            // produce the bytes.
            return String(Base64.decode(str, Base64.DEFAULT))
        }

        private fun prefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("cm", Context.MODE_PRIVATE)
        }

        fun logoutUser(context: Context) {
            prefs(context).edit().clear().apply()
        }
    }
    // end companion object
}
