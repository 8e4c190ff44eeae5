/*
 * Dagger qualifier; binary retention keeps it in class files but out of runtime reflection.
 */
package com.zalrero.technician_app.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class UserApolloHttpClient
