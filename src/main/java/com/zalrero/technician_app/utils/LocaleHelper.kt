/*
 * Stores the chosen app language in the default shared preferences and applies it by producing a
 * Context with an updated configuration. onAttach reads the saved language, falling back to the
 * system language, and hands it to setLocale. setLocale saves the language again and picks the
 * modern or legacy update path by SDK level. getDefaultLocale resolves strings in English from the
 * application context, independent of the chosen language.
 */
package com.zalrero.technician_app.utils

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.preference.PreferenceManager
import com.zalrero.technician_app.MainApplication
import java.util.Locale

object LocaleHelper {
    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"


    /**
     * Callers must use the returned context: on N and above it is a new context, while below N it
     * is the same context updated in place.
     */
    fun onAttach(context: Context, defaultLanguage: String = Locale.getDefault().language): Context {
        val lang = getPersistedData(context, defaultLanguage)
        return setLocale(context, lang)
    }

    fun getLanguage(context: Context): String {
        return getPersistedData(context, Locale.getDefault().language)
    }


    @SuppressLint("CheckResult")
    private fun getStringLocale(resourceId: Int, locale: String): String {
        // Copies the application configuration so that forcing English here leaves the app's own
        // resources unchanged.
        val configuration =
            Configuration(MainApplication.instance.resources.configuration)
        configuration.setLocale(Locale(locale))
        return MainApplication.instance.createConfigurationContext(configuration).resources.getString(
            resourceId
        )
    }

    fun getDefaultLocale(resourceId: Int): String {
        return getStringLocale(resourceId, Locale.ENGLISH.language)
    }



    @SuppressLint("RtlHardcoded")
    fun setLocale(context: Context, language: String): Context {
        // Because this saves on every call, each onAttach rewrites the stored value even when it
        // is unchanged.
        persist(context, language)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) updateResources(
                context,
                language
        ) else updateResourcesLegacy(context, language)
    }

    private fun getPersistedData(context: Context, defaultLanguage: String): String {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        // getString returns a nullable type, so the elvis operator keeps the result non-null.
        return preferences.getString(SELECTED_LANGUAGE, defaultLanguage) ?: defaultLanguage
    }

    @SuppressLint("ApplySharedPref")
    private fun persist(context: Context, language: String) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = preferences.edit()
        editor.putString(SELECTED_LANGUAGE, language)
        // apply() writes to disk asynchronously, but later reads through the same preferences see
        // the new value at once.
        editor.apply()
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, language: String): Context {
        val locale = Locale(language)
        val localeList = LocaleList(locale)
        // This also replaces the process-wide default locale list, which affects
        // Locale.getDefault() elsewhere in the app.
        LocaleList.setDefault(localeList)

        val configuration = context.resources.configuration
        configuration.setLocales(localeList)
        configuration.setLayoutDirection(locale)

        return context.createConfigurationContext(configuration)
    }


    @Suppress("DEPRECATION")
    private fun updateResourcesLegacy(context: Context, language: String): Context {
        val locale = Locale(language)
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale)
        }

        // This rewrites the existing Resources in place, which is why the original context is
        // returned.
        resources.updateConfiguration(configuration, resources.displayMetrics)

        return context
    }
}
