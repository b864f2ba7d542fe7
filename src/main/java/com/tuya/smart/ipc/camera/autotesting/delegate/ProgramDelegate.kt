/*
 * Binds program rows for MultiTypeAdapter. Each row shows the program's name plus a summary of its
 * case count, repeating links and run count, and a tap opens the case list screen with the program
 * id and the same source flag. Created view holders are remembered so that destroy can detach
 * their click listeners.
 */
package com.tuya.smart.ipc.camera.autotesting.delegate

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.activity.AutoTestingCaseListActivity
import com.tuya.smart.ipc.camera.autotesting.bean.PlatformProgramBean
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

/** A program row; a tap opens the program's cases from the same source (assets or platform). */
class ProgramDelegate(private val isNetWork: Boolean) : ItemViewDelegate<PlatformProgramBean>() {
    /**
     * Every holder this delegate has created, kept until destroy clears them.
     */
    private val holders = mutableListOf<RecyclerView.ViewHolder>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.auto_test_program_item, parent, false)) {}
            .also { holders.add(it) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: PlatformProgramBean) {
        val view = holder.itemView
        view.findViewById<TextView>(R.id.auto_test_program_name).text = item.name
        // Arguments go in the order case count, repeat-link count, run count, and the summary
        // string's placeholders must follow that order.
        view.findViewById<TextView>(R.id.auto_test_program_summary).text = view.context.getString(
            R.string.camera_auto_program_summary, item.caseCount, item.repeatLinkCount, item.repeatCount)
        view.setOnClickListener { AutoTestingCaseListActivity.start(it.context, item.programId, isNetWork) }
    }

    /** Drops the rows' click listeners, which hold the programs. */
    fun destroy() {
        holders.forEach { it.itemView.setOnClickListener(null) }
        holders.clear()
    }
}
