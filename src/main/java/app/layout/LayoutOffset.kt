package app.layout

/** Result of AppUtils.computeLayoutOffset: which side, x and the scaled offset y. */
class LayoutOffset {
    var isRight = false
    var x = 0f
    var y = 0f
}
