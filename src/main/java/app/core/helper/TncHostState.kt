package app.core.helper

/** Request-routing state kept per manager index (AppHelper.getOrCreate). */
class TncHostState(val index: Int)
