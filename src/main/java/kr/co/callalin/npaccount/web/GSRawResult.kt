package kr.co.callalin.npaccount.web

/** What a page handed to a scheme of the in-app web: the query of the URL it went to. */
class GSRawResult(val data: String)
