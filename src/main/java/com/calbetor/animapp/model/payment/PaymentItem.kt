/*
 * A payment option with display texts, a price id and a mutable selected flag.
 */
package com.calbetor.animapp.model.payment

data class PaymentItem(val priceId: String, val title: String, val subtitle: String, val price: String,
                       var selected: Boolean = false)
