package bitpit.launcher

import android.app.Application
import app.core.AppCache
import app.core.appModule
import org.koin.android.ext.android.get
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

	/** Under memory pressure the cache registry is evicted. */
	override fun onTrimMemory(level: Int) {
		super.onTrimMemory(level)
		get<AppCache>().clear(0, get())
	}
}
