/*
 * Shows recipes through a ListAdapter whose cells are plain TextViews built in code. When a new
 * list is submitted, DiffUtil compares recipes by equality, and each bound cell calls onClick with
 * its own recipe.
 */
package com.callalin.platform.ui.plate.view

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callalin.platform.ui.plate.model.NUIRecipe

/** The plate's grid: one cell with its title per recipe; a tap hands the recipe on. */
class NUIPlateAdapter(private val onClick: (NUIRecipe) -> Unit) :
    ListAdapter<NUIRecipe, NUIPlateAdapter.RecipeHolder>(DIFF) {

    class RecipeHolder(val titleView: TextView) : RecyclerView.ViewHolder(titleView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeHolder {
        val titleView = TextView(parent.context).apply {
            gravity = Gravity.CENTER
            // 96 dp in pixels; for example, a density of 2.0 gives a minimum of 192 px.
            minHeight = (parent.resources.displayMetrics.density * 96).toInt()
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return RecipeHolder(titleView)
    }

    override fun onBindViewHolder(holder: RecipeHolder, position: Int) {
        val recipe = getItem(position)
        holder.titleView.text = recipe.title
        // Set on every bind, so a recycled cell reports the recipe it shows now, not one it showed
        // before.
        holder.titleView.setOnClickListener { onClick(recipe) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<NUIRecipe>() {
            // Recipes carry no id, so identity is value equality. A recipe whose fields change
            // counts as removed and inserted, not as changed.
            override fun areItemsTheSame(oldItem: NUIRecipe, newItem: NUIRecipe) = oldItem == newItem
            override fun areContentsTheSame(oldItem: NUIRecipe, newItem: NUIRecipe) = oldItem == newItem
        }
    }
}
