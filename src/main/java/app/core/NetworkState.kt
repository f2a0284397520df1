/*
 * Holds four connection flags as an immutable value with data-class equality and copying.
 */
package app.core

data class NetworkState(val isConnected: Boolean, val isValidated: Boolean, val isMetered: Boolean, val isNotRoaming: Boolean)
