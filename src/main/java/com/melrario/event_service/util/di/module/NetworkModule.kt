/*
 * Supplies the network stack for injection. The Context from ContextModule yields the response
 * cache and the system services. The cache and a logging interceptor build the OkHttpClient, which
 * joins the snake_case Gson and an RxJava2 call adapter to form Retrofit against baseUrl. Retrofit
 * then creates LogApi. None of these providers carries a scope, so Dagger calls the method for
 * each injection.
 */
package com.melrario.event_service.util.di.module

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.melrario.event_service.network.LogApi
import com.melrario.event_service.util.NetworkUtils
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * NetworkModule
 *
 *
 * Provides network objects for dependency injection.
 */
@Module(includes = [ContextModule::class])
class NetworkModule(private var baseUrl:String) {

    /**
     * 10 * 1024 * 1024 is 10,485,760 bytes, widened to Long because Cache takes a Long.
     */
    @Provides
    internal fun provideHttpCache(context: Context): Cache {
        val cacheSize = 10 * 1024 * 1024 // 10 MB
        return Cache(context.cacheDir, cacheSize.toLong())
    }

    @Provides
    internal fun provideHttpLoginInterceptor() : HttpLoggingInterceptor {
        // BODY logs the headers and the full request and response bodies of every call.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    @Provides
    internal fun provideOkHttpClient(cache: Cache, interceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .cache(cache)
            .addInterceptor(interceptor)
            .build()
    }

    @Provides
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        // Retrofit's builder throws if baseUrl is not a valid HTTP URL or if its path does not end
        // in "/".
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }

    @Provides
    internal fun provideGson(gsonBuilder: GsonBuilder): Gson {
        // LOWER_CASE_WITH_UNDERSCORES maps a field named eventName to the JSON key event_name.
        return gsonBuilder
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .disableHtmlEscaping()
            .create()
    }

    @Provides
    internal fun provideGsonBuilder(): GsonBuilder {
        return GsonBuilder()
    }

    @Provides
    internal fun provideLogglyApi(retrofit: Retrofit): LogApi {
        return retrofit.create(LogApi::class.java)
    }

    @Provides
    internal fun provideNetworkUtils(networkInfo: NetworkInfo?, telephonyManager: TelephonyManager?) : NetworkUtils {
        return NetworkUtils(networkInfo, telephonyManager)
    }

    /**
     * Returns null when there is no active network or no ConnectivityManager. The value reflects
     * the network at injection time only.
     */
    @Provides
    internal fun provideNetworkInfo(context: Context):NetworkInfo ? {
        val connManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        return connManager?.activeNetworkInfo
    }

    @Provides
    internal fun provideTelephonyManager(context: Context): TelephonyManager? {
        // Returns null when the device does not provide this service.
        return ContextCompat.getSystemService(context, TelephonyManager::class.java)
    }
}
