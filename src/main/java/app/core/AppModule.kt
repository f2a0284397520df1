/*
 * Declares the Koin bindings that build the app's services from the Android context and its
 * resources. single entries are created once and then shared, and factory entries are created anew
 * for each request. Each get() resolves a constructor argument from another binding, so every type
 * that a get() asks for must be bound in a loaded module.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import androidx.media3.datasource.DefaultDataSource
import bitpit.launcher.R
import bitpit.launcher.text.TextHost
import billing.BillingService
import bitpit.launcher.niagarald.AuthenticationService
import bitpit.launcher.niagarald.EmailSignInClient
import signin.SignInService
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/** The program's composition root: the real classes its parts resolve. */
val appModule = module {
	single<SharedPreferences> { androidContext().getSharedPreferences("launcher", Context.MODE_PRIVATE) }
	single { ConsentStore(get()) }
	// The region is the country of the first configured locale, and a string resource stands in
	// when that locale carries no country.
	single { RegionInfo(androidContext().resources.configuration.locales[0].country.ifEmpty { androidContext().getString(R.string.consent_region_default) }) }
	single {
		val res = androidContext().resources
		ConsentTerms(res.getInteger(R.integer.terms_version), res.getInteger(R.integer.privacy_version),
			res.getInteger(R.integer.eula_version), get<RegionInfo>().country, res.configuration.locales[0].toLanguageTag())
	}
	single { LegalInfo(LegalLinks(androidContext().getString(R.string.legal_privacy_url), androidContext().getString(R.string.legal_terms_url))) }
	single {
		val poster = androidContext().getString(R.string.intro_poster_url)
		// A poster resource with no text gives a null poster Uri rather than a parsed one.
		IntroVideo(Uri.parse(androidContext().getString(R.string.intro_video_url)), if (poster.isEmpty()) null else Uri.parse(poster), false)
	}
	single { MediaConfig(DefaultDataSource.Factory(androidContext())) }
	// The theme's palette comes from the seed colour resource, which is converted from ARGB to HSL
	// first.
	single<AppTheme> { DynamicAppTheme(ColorPaletteFactory.createPalette(ColorConversions.fromArgb(androidContext().getColor(R.color.theme_seed)))) }
	factory { IntroViewModel(get(), get()) }
	single { AppConfig() }
	// ThemeCaches is constructed here rather than resolved, so no other binding shares it. The
	// CacheRegistry comes from its own binding below.
	single { AppCache(get(), ThemeCaches()) }
	single { ThemeManager(ThemeStore(get()), get(), get()) }
	single<ThemeHostHolder> { DefaultThemeHostHolder(get()) }
	single { TextHost(get()) }
	single { EventBus() }
	single { Settings() }
	single { CacheRegistry() }
	single { BillingService() }
	single { SettingsManager(get(), FeatureGate(get())) }
	// This is a parameterised factory. Callers supply the kind, and each request gets a new
	// supplier.
	factory { (kind: Int) -> SettingValueSupplier(get(), kind) }
	single { androidContext().getSystemService(ConnectivityManager::class.java) }
	single { SignInService() }
	single { CredentialStore(get()) }
	single { EmailSignInClient(get(), get()) }
	single { AuthenticationService(get(), get()) }
	single { SuggestionOwner(androidContext(), SuggestionRepository(androidContext(), get()), get()) }
}
