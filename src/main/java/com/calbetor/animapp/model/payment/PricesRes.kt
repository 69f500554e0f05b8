/*
 * Groups payment items under a main title with an optional, nullable note.
 */
package com.calbetor.animapp.model.payment

data class PricesRes(val mainTitle:String, val note:String?, val paymentItems:List<PaymentItem>)
