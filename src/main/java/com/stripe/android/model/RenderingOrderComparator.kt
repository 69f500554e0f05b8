package com.stripe.android.model

import kotlin.comparisons.compareValues

/**
 * [Comparator] implementation for sorting [CardBrand] instances by [CardBrand.renderingOrder].
 */
class RenderingOrderComparator : Comparator<CardBrand> {
    /**
     * Orders solely by renderingOrder, so brands sharing a value compare as equal.
     */
    override fun compare(o1: CardBrand, o2: CardBrand): Int {
        return compareValues(
            o1.renderingOrder,
            o2.renderingOrder
        )
    }
}
