/*
 * Shows each Mod of a ModList as a row with its title and image, and passes taps on the row or its
 * button to the supplied callback. Holders are built from the inflated binding together with the
 * adapter's context and callback. Because holders are recycled, onBindViewHolder sets listeners,
 * text and image afresh on every bind.
 */
package app.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.meltario.neightyfive.data.Mod
import com.meltario.neightyfive.data.ModList
import ru.ieronio.lucky.block.databinding.HomeRecyclerItemBinding

typealias ModClickCallback = (Mod) -> Unit;

class ModListAdapter(
        val context: Context,
        var modList: ModList,
        val onClick: ModClickCallback,
) : RecyclerView.Adapter<ModListAdapter.ModViewHolder>() {

    override fun onBindViewHolder(holder: ModViewHolder, position: Int) {
        // modList is indexed directly by position, so it must hold at least getItemCount entries;
        // after modList is replaced, a notify call is needed.
        val mod = modList[position]
        // Listeners are reattached on each bind, so a recycled holder reports its current mod and
        // not the one it showed before.
        holder.binding.itemButton.setOnClickListener { holder.onClick(mod) }
        holder.binding.root.setOnClickListener { holder.onClick(mod) }
        holder.binding.itemText.text = mod.title.text
        // With an empty image the recycled holder's old picture is cleared.
        if (mod.image.isNotEmpty()) {
            // Glide is tied to the adapter's context that the holder stores, not to the parent
            // view's context.
            Glide.with(holder.mContext).load(mod.image).into(holder.binding.itemImage)
        } else {
            Glide.with(holder.mContext).clear(holder.binding.itemImage)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModViewHolder {
        // Every holder shares the adapter's context and click callback.
        return ModViewHolder(context, HomeRecyclerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), onClick)
    }

    override fun getItemCount(): Int {
        return modList.size
    }

    class ModViewHolder(
            val mContext: Context,
            val binding: HomeRecyclerItemBinding,
            val onClick: ModClickCallback,
    ) :
        RecyclerView.ViewHolder(binding.root)
}
