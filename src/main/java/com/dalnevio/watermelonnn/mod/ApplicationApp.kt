/*
 * Application subclass that sets up Firebase, Yandex AppMetrica and WorkManager once per process.
 * Its companion object holds mutable, process-wide ad settings that activities read directly.
 * These flags and ad unit IDs can be changed at runtime with no synchronization.
 */
package com.dalnevio.watermelonnn.mod

import android.app.Application

import androidx.work.Configuration
import androidx.work.WorkManager

import com.google.firebase.FirebaseApp
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

class ApplicationApp : Application() {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        val config = YandexMetricaConfig.newConfigBuilder("00000000-0000-0000-0000-000000000000").build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
        val configuration = Configuration.Builder().setMinimumLoggingLevel(android.util.Log.INFO).build()
        // WorkManager.initialize may be called only once per process, so calling it here in
        // onCreate puts it ahead of any other WorkManager use.
        WorkManager.initialize(this, configuration)
    }

    companion object {
        var Is_Install_Active = true


        var Button: String? = null
        var isSplashShown: Boolean = false
        var dislablenativesfortime: Boolean = false
        var Open: String = "ca-app-pub-3940256099942544/3419835294"
        var Nativ_Spl: String = "ca-app-pub-3940256099942544/2247696110"
        var Nativ_Spis: String = "ca-app-pub-3940256099942544/2247696110"
        var Nativ_Dialog: String = "ca-app-pub-3940256099942544/22476961101"
        var Nativ_Opis: String = "ca-app-pub-3940256099942544/2247696110"
        var Nativ_Opis_2: String = "ca-app-pub-3940256099942544/2247696110"
        var Nativ_Download: String = "ca-app-pub-3940256099942544/2247696110"
        var Nativ_Last: String = "ca-app-pub-3940256099942544/2247696110"
        var Nativ_Screen: String = "ca-app-pub-3940256099942544/2247696110"
        var Nativ_Screen_2: String = "ca-app-pub-3940256099942544/2247696110"
        var Nativ_Fullscreen: String = "ca-app-pub-3940256099942544/2247696110"
        /**
         * Add is the master switch that DetailActivity reads: when it is false, no native ads load
         * and the next button goes straight on.
         */
        var Add: Boolean = false
        /**
         * Native_Mode decides what an ad click does in DetailActivity: 1 hides the clicked ad, 2
         * hides and reloads it, and any other value, such as this 3, leaves it shown.
         */
        var Native_Mode: Int = 3
        var Count_List_Natives: Int = 2
        var Is_Dialog_Enabled: Boolean = true
        var Is_Inter_Enabled: Boolean = true

    }
}
