/*
 * Renders the result report's rows in one shared three-cell layout. RowDelegate binds a row by
 * asking its subclass for the cell texts and whether the row is a header. Cells past the end of
 * that list are hidden, and header rows are bold. Each subclass turns one report bean into cells,
 * using string resources for header labels and for the pass or fail text.
 */
package com.tuya.smart.ipc.camera.autotesting.delegate

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.ipc.camera.autotest.R
import com.tuya.smart.ipc.camera.autotesting.bean.CaseResultBean
import com.tuya.smart.ipc.camera.autotesting.bean.ResultDesBean
import com.tuya.smart.ipc.camera.autotesting.bean.ResultReportTitleBean
import com.tuya.smart.ipc.camera.autotesting.bean.StabilityBean
import com.tuya.smart.ipc.camera.autotesting.bean.TestInfoBean
import com.tuya.smart.ipc.camera.autotesting.muitltype.ItemViewDelegate

/** A report row of up to three columns; header rows are bold. */
abstract class RowDelegate<T> : ItemViewDelegate<T>() {
    /**
     * Returns one to three texts, left to right; only three cell views exist, so any further texts
     * are not shown.
     */
    abstract fun cells(context: Context, item: T): List<String?>

    /**
     * Default for rows that never act as headers, such as TestInfoDelegate's.
     */
    open fun isHeader(item: T) = false

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.auto_test_report_row, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: T) {
        val cells = cells(holder.itemView.context, item)
        CELLS.forEachIndexed { i, id ->
            val view = holder.itemView.findViewById<TextView>(id)
            // A two-cell row hides the third view: with cells of size 2, cell1 and cell2 show and
            // cell3 is GONE.
            view.visibility = if (i < cells.size) View.VISIBLE else View.GONE
            view.text = cells.getOrNull(i)
            // Set on every bind, not just for headers, because a recycled view of the same type
            // may have been bold before.
            view.setTypeface(null, if (isHeader(item)) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    private companion object {
        val CELLS = intArrayOf(R.id.auto_test_report_cell1, R.id.auto_test_report_cell2, R.id.auto_test_report_cell3)
    }
}

/**
 * A one-cell bold row naming a report section.
 */
class TitleDelegate : RowDelegate<ResultReportTitleBean>() {
    override fun cells(context: Context, item: ResultReportTitleBean) = listOf(item.title)

    override fun isHeader(item: ResultReportTitleBean) = true

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ResultReportTitleBean) {
        super.onBindViewHolder(holder, item)
        // Runs after the base bind. Only title rows use this delegate's view type, so the larger
        // text never reaches other rows' recycled views.
        holder.itemView.findViewById<TextView>(R.id.auto_test_report_cell1).textSize = 18f
    }
}

class CaseResultDelegate : RowDelegate<CaseResultBean>() {
    override fun cells(context: Context, item: CaseResultBean) = if (item.isTitle) {
        listOf(context.getString(R.string.camera_auto_case_name), context.getString(R.string.camera_auto_result))
    } else {
        listOf(item.caseName, context.getString(
            if (item.pass) R.string.camera_auto_execution_succeed else R.string.camera_auto_execution_failed))
    }

    override fun isHeader(item: CaseResultBean) = item.isTitle
}

class ResultDesDelegate : RowDelegate<ResultDesBean>() {
    override fun cells(context: Context, item: ResultDesBean) = if (item.isTitle) {
        listOf(context.getString(R.string.camera_auto_case_task), context.getString(R.string.camera_auto_error_code),
            context.getString(R.string.camera_auto_error_des))
    } else {
        listOf(item.name, item.errorCode, item.description)
    }

    override fun isHeader(item: ResultDesBean) = item.isTitle
}

class StabilityDelegate : RowDelegate<StabilityBean>() {
    override fun cells(context: Context, item: StabilityBean) = if (item.isTitle) {
        listOf(context.getString(R.string.camera_auto_task_link), context.getString(R.string.camera_auto_failures))
    } else {
        // Failures over runs; errNum 2 and repeatCount 10 show "2/10".
        listOf(item.name, "${item.errNum}/${item.repeatCount}")
    }

    override fun isHeader(item: StabilityBean) = item.isTitle
}

/**
 * Never a header, so both cells stay at normal weight.
 */
class TestInfoDelegate : RowDelegate<TestInfoBean>() {
    override fun cells(context: Context, item: TestInfoBean) = listOf(item.label, item.value)
}
