package app.core

import android.content.SharedPreferences
import android.view.View
import bitpit.launcher.ui.HomeActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Whether the accept button has been tapped. */
class ClickState {
	var clicked = false
}

/**
 * Accepts the intro, once per ClickState; kind 4 is the intro's accept button. When consent is
 * required the consent flow saves it, else the intro finishes at once.
 */
class AcceptClickListener(val kind: Int, val clickState: ClickState, val owner: IntroFragment) : View.OnClickListener {
	override fun onClick(view: View) {
		if (clickState.clicked) return
		clickState.clicked = true
		if (owner.state.consentRequired) {
			owner.launchConsentFlow()
		} else {
			(owner.requireActivity() as HomeActivity).finishIntro(owner)
		}
	}
}

/** Skips the consent step; kind 5 is the intro's skip text: the intro closes without saving consent. */
class SkipClickListener(val kind: Int, val owner: IntroFragment) : View.OnClickListener {
	override fun onClick(view: View) {
		(owner.requireActivity() as HomeActivity).finishIntro(owner)
	}
}

/** Consent is deferred when the setting says so: the intro then goes on without saving it. */
object ConsentPolicy : KoinComponent {
	const val KEY_DEFERRED = "bitpit.launcher.key.CONSENT_DEFERRED"

	fun isDeferred() = get<SharedPreferences>().getBoolean(KEY_DEFERRED, false)
}

data class ConsentTerms(val termsVersion: Int, val privacyVersion: Int, val eulaVersion: Int, val region: String, val locale: String)

data class ConsentRecord(val termsVersion: Int, val privacyVersion: Int, val eulaVersion: Int, val region: String, val locale: String)

/** Keeps the consent record in the app's preferences. */
class ConsentStore(val prefs: SharedPreferences) {
	fun save(record: ConsentRecord) {
		prefs.edit()
			.putInt(KEY_TERMS, record.termsVersion)
			.putInt(KEY_PRIVACY, record.privacyVersion)
			.putInt(KEY_EULA, record.eulaVersion)
			.putString(KEY_REGION, record.region)
			.putString(KEY_LOCALE, record.locale)
			.apply()
	}

	fun load(): ConsentRecord? {
		if (!prefs.contains(KEY_TERMS)) return null
		return ConsentRecord(prefs.getInt(KEY_TERMS, 0), prefs.getInt(KEY_PRIVACY, 0), prefs.getInt(KEY_EULA, 0),
			prefs.getString(KEY_REGION, "")!!, prefs.getString(KEY_LOCALE, "")!!)
	}

	companion object {
		const val KEY_TERMS = "bitpit.launcher.key.CONSENT_TERMS_VERSION"
		const val KEY_PRIVACY = "bitpit.launcher.key.CONSENT_PRIVACY_VERSION"
		const val KEY_EULA = "bitpit.launcher.key.CONSENT_EULA_VERSION"
		const val KEY_REGION = "bitpit.launcher.key.CONSENT_REGION"
		const val KEY_LOCALE = "bitpit.launcher.key.CONSENT_LOCALE"
	}
}

/** The user's country, as an ISO code. */
class RegionInfo(val country: String)

object ConsentRules {
	/** The EEA, the United Kingdom and Switzerland ask for explicit consent to the legal terms. */
	val explicitConsentRegions = setOf(
		"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU",
		"MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB", "CH"
	)

	fun requiresExplicitConsent(region: RegionInfo) = region.country.uppercase() in explicitConsentRegions
}
