package com.callalin.platform.ui.plate.model

/** A plate: its title and recipes, in order. */
data class NUIPlate(val title: String, val recipes: List<NUIRecipe>)
