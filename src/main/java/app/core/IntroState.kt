package app.core

import kotlinx.coroutines.flow.MutableStateFlow

/** The intro's state: consent is required until a record of the current terms is saved. */
class IntroViewModel(store: ConsentStore, terms: ConsentTerms) {
	val introState = MutableStateFlow<IntroState?>(IntroState(store.load()?.termsVersion != terms.termsVersion))
}

data class IntroState(val consentRequired: Boolean)

/** State updates for the intro; kind 19 is the intro fragment's. */
class StateCallback(val kind: Int, val owner: IntroFragment)

class StateSource(val callback: StateCallback)

interface IntroMode

object IdleMode : IntroMode
