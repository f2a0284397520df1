package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

// Closes the session after a short delay.
fun delayedClose(session : Session) : suspend CoroutineScope.() -> Unit =
{
	delay(300)
	session.close()
}
