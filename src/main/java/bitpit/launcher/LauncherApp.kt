package bitpit.launcher

import android.app.Application
import app.core.appModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

/** The application: starts koin with the app's module. */
class LauncherApp : Application() {
	override fun onCreate() {
		super.onCreate()
		startKoin {
			androidContext(this@LauncherApp)
			modules(appModule)
		}
	}
}
