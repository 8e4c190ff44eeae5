/*
 * Shows project items in a RecyclerView, one row per UIProjectInfo, and forwards row clicks to a
 * listener. updateList computes a DiffUtil diff against the current list, swaps in the new list
 * and then dispatches the changes, so only the rows that changed are updated instead of reloading
 * everything. Each row shows the display name as its title and the project name as its detail
 * text.
 */
package com.zalrero.technician_app.ui.chooseProject

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.zalrero.technician_app.databinding.ItemViewProjectBinding
import com.zalrero.technician_app.model.ui.UIProjectInfo

class ProjectAdapter(private var list: List<UIProjectInfo>, private val listener: OnProjectClickListener) :
    RecyclerView.Adapter<ProjectAdapter.ProjectViewHolder>() {

    fun updateList(newList: List<UIProjectInfo>) {
        // The diff must be computed before list is replaced, because it needs the old contents;
        // calculateDiff runs on the calling thread.
        val diff = DiffUtil.calculateDiff(ChooseProjectDiffUtil(newList, list))
        list = newList
        diff.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        return ProjectViewHolder(
            ItemViewProjectBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    /**
     * Inner, so that bind can reach the adapter's listener.
     */
    inner class ProjectViewHolder(item: ItemViewProjectBinding) :
        RecyclerView.ViewHolder(item.root) {

        private val root: ConstraintLayout = item.itemViewProjectLayout
        private val name: AppCompatTextView = item.itemViewProjectName
        private val details: AppCompatTextView = item.itemViewProjectDetails

        fun bind(info: UIProjectInfo) {
            name.text = info.displayName
            details.text = info.name
            root.setOnClickListener { listener.onItemClicked(info) }
        }
    }

    interface OnProjectClickListener {
        fun onItemClicked(projectInfo: UIProjectInfo)
    }
}
