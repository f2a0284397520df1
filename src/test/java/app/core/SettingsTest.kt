/*
 * Tests for setting value suppliers that Koin builds from a kind number, for cache clearing, for
 * the network status reader and for the event parameter flags. Kinds 0 to 11 all read false at
 * first. After their sources are set, several kinds throw IllegalStateException until billing is
 * marked paid, and once every source is ready and billing is paid all of them read true. Cache
 * tests show that a memory trim and CacheClearTask each clear a different set of caches.
 */
package app.core

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import billing.BillingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
	private val koin = GlobalContext.get()
	private val settings = koin.get<SettingsManager>()

	@After
	fun stop() = stopKoin()

	/**
	 * Each call asks Koin for a new supplier with the kind as its parameter. The result is cast to
	 * Boolean, so a supplier giving anything else makes the test throw ClassCastException.
	 */
	private fun value(kind: Int) = koin.get<SettingValueSupplier> { parametersOf(kind) }.get() as Boolean

	private fun edit(change: SharedPreferences.Editor.() -> Unit) = koin.get<SharedPreferences>().edit().apply(change).commit()

	@Test
	fun settingKindsReadTheirSourcesBehindTheProGate() {
		val off = (0..11).filter { !value(it) }
		assertEquals((0..11).toList(), off)
		edit { putBoolean("bitpit.launcher.key.GOOGLE_BUTTON", true); putBoolean("bitpit.launcher.key.HIDE_STATUS_BAR", true) }
		edit { putString("bitpit.launcher.key.CLOCK_REMOTE_FONT_ID", "f"); putInt("bitpit.launcher.key.FONT_TYPE", 1); putBoolean("bitpit.launcher.key.SHOW_BATTERY", true) }
		settings.groupRepository.selection.items.addAll(listOf("a", "b"))
		settings.toggleSource.active = true
		// Kinds 0, 2, 4, 5, 6, 7 and 10 throw while billing is unpaid, even with their preference
		// and selection sources set.
		for (gated in listOf(0, 2, 4, 5, 6, 7, 10)) {
			assertThrows(IllegalStateException::class.java) { value(gated) }
		}
		settings.iconSource.available = true
		settings.uiState.enabled = true
		settings.groupRepository.groups["g"] = Group().apply { members.add("app") }
		settings.statusSource.set = true
		koin.get<BillingService>().markPaidForTest()
		assertEquals((0..11).toList(), (0..11).filter { value(it) })
		// Kind -1 also reads true once everything is set.
		assertTrue(value(-1))
		// With only one selected item left, kind 1 stays true but kind 2 turns false.
		settings.groupRepository.selection.items.removeAt(0)
		assertTrue(value(1))
		assertFalse(value(2))
	}

	@Test
	fun cacheVariantsClearTheirOwnCaches() {
		val cache = koin.get<AppCache>()
		cache.cacheRegistry.cache("icons")["a"] = 1
		cache.refresher.textCache["size"] = 12
		cache.refresher.shapeCache["shapes"] = "round"
		// A background trim empties the registry's caches but leaves the refresher's text cache
		// alone.
		RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
		assertTrue(cache.cacheRegistry.cache("icons").isEmpty())
		assertEquals(12, cache.refresher.textCache["size"])
		// Kind 5 of CacheClearTask empties both the text and shape caches and returns Unit.
		assertSame(Unit, CacheClearTask(cache, null, 5).invoke(AppConfig(), null))
		assertTrue(cache.refresher.textCache.isEmpty() && cache.refresher.shapeCache.isEmpty())
	}

	@Test
	fun networkStatusReadsTheActiveNetwork() {
		val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
		val mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED)
		shadowOf(manager).setActiveNetworkInfo(mobile)
		val capabilities = ShadowNetworkCapabilities.newInstance()
		shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
		shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
		// A connected mobile network with the validated capability makes all four fields true.
		// With no active network, the first three turn false and the fourth stays true.
		assertEquals(NetworkState(true, true, true, true), NetworkStatus.getNetworkStatus(manager))
		shadowOf(manager).setActiveNetworkInfo(null)
		assertEquals(NetworkState(false, false, false, true), NetworkStatus.getNetworkStatus(manager))
	}

	@Test
	fun eventParameterFlagsShareOneFactory() {
		// Both flags must hold the very same factory instance, whose source is
		// FlagSource.contentUri().
		assertSame(EventParameterFlags.clientDevFlag.factory, EventParameterFlags.serviceFlag.factory)
		assertEquals(FlagSource.contentUri(), EventParameterFlags.serviceFlag.factory.source)
		assertEquals("measurement.set_default_event_parameters_propagate_clear.service", EventParameterFlags.serviceFlag.name)
		assertTrue(EventParameterFlags.clientDevFlag.defaultValue)
	}
}
