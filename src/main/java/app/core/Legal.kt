package app.core

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import bitpit.launcher.R
import np.NPFog

/** The addresses of the legal pages. */
class LegalInfo(val links: LegalLinks)

class LegalLinks(val privacy: String, val terms: String)

/** Opens a legal page; kind 1 opens it in the browser (an ACTION_VIEW intent). */
class LinkClickCallback(val kind: Int) : (Context, String) -> Unit {
	override fun invoke(context: Context, url: String) = UrlOpener.open(context, url)
}

/** One link's click: kind 0 opens the privacy policy, 1 the terms. */
class LegalLinkClick(val context: Context, val links: LegalLinks, val callback: LinkClickCallback, val kind: Int) : () -> Unit {
	override fun invoke() = callback(context, if (kind == 0) links.privacy else links.terms)
}

class LinkSpan(val click: LegalLinkClick) : ClickableSpan() {
	override fun onClick(widget: View) = click()
}

object LegalText {
	/** The plain legal notice for the given button text, with the privacy and terms words linked. */
	fun build(context: Context, links: LegalLinks, buttonText: String, callback: LinkClickCallback): Spannable {
		val privacy = context.getString(NPFog.d(2141001250))
		val terms = context.getString(NPFog.d(2141001251))
		val text = SpannableString(context.getString(R.string.legal_notice, buttonText, privacy, terms))
		val privacyAt = text.indexOf(privacy)
		val termsAt = text.indexOf(terms)
		text.setSpan(LinkSpan(LegalLinkClick(context, links, callback, 0)), privacyAt, privacyAt + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		text.setSpan(LinkSpan(LegalLinkClick(context, links, callback, 1)), termsAt, termsAt + terms.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		return text
	}
}
