/*
 * One payment offer with its texts, button title and price id.
 */
package com.calbetor.animapp.model.payment

data class PaymentOffer(val title:String, val description:String, val priceId:String,val buttonTitle:String)
