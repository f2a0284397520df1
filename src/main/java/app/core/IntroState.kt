package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** The intro's state: consent is required until a record of the current terms, privacy and EULA versions is saved. */
class IntroViewModel(store: ConsentStore, terms: ConsentTerms) {
	val introState = MutableStateFlow<IntroState?>(IntroState(store.load()?.let {
		it.termsVersion == terms.termsVersion && it.privacyVersion == terms.privacyVersion && it.eulaVersion == terms.eulaVersion
	} != true))
}

data class IntroState(val consentRequired: Boolean)

/** State updates for the intro; kind 19 is the intro fragment's. */
class StateCallback(val kind: Int, val owner: IntroFragment)

class StateSource(val callback: StateCallback)

interface IntroMode

object IdleMode : IntroMode
