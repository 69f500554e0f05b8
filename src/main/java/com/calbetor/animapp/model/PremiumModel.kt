package com.calbetor.animapp.model

class PremiumModel
