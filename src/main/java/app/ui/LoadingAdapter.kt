/*
 * RecyclerView adapter that shows one loading placeholder row per entry in items; only the list's
 * size is used, never its Boolean values.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.ieronio.lucky.block.databinding.LoadingRecyclerItemBinding

class LoadingAdapter(
        var items: List<Boolean>) : RecyclerView.Adapter<LoadingAdapter.LoadingViewHolder>() {
    class LoadingViewHolder(binding: LoadingRecyclerItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows carry no per-item data, so binding leaves the inflated layout as it is.
     */
    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingViewHolder {
        return LoadingViewHolder(LoadingRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * After replacing items, the owner must notify the adapter before the row count changes on
     * screen.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
