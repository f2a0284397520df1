package app.core

import android.content.SharedPreferences
import org.koin.android.ext.android.get

/** Resolves one of the intro's dependencies from the app's module; the kind says which. */
class DependencyLookup(val owner: IntroFragment, val kind: Int) : () -> Any {
	override fun invoke(): Any = when (kind) {
		0 -> owner.get<IntroVideo>()
		1 -> owner.get<LegalInfo>()
		2 -> owner.get<RegionInfo>()
		3 -> owner.get<ConsentTerms>()
		4 -> owner.get<SharedPreferences>()
		6 -> owner.get<ConsentStore>()
		8 -> owner.get<AppTheme>()
		9 -> owner.get<MediaConfig>()
		else -> throw IllegalArgumentException("no dependency of kind $kind")
	}
}
