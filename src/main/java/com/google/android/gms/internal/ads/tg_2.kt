package com.google.android.gms.internal.ads

/** The app's author in its about info (an app model under a short name): [a] the e-mail link, [b] the author's page. */
class tg_2(@JvmField val a: String, @JvmField val b: String)
