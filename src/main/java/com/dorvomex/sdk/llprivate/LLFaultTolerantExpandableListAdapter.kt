/*
 * Base expandable-list adapter whose BaseExpandableListAdapter overrides each delegate to an
 * abstract llFaultTolerant counterpart that subclasses implement. Each override logs any Throwable
 * with llLogFailure and then rethrows it. So, unlike the listeners in this package that swallow
 * failures, this adapter still lets the failure reach the list view. Groups are addressed by
 * buildingListPosition and children by buildingListPosition together with levelListPosition, and
 * those values are passed through unchanged.
 */
package com.dorvomex.sdk.llprivate

import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter

internal abstract class LLFaultTolerantExpandableListAdapter:
        BaseExpandableListAdapter() {

    /**
     * The override returns Any?, but llFaultTolerantGetChild returns a non-null Any, so null never
     * comes back from here.
     */
    override fun getChild(buildingListPosition: Int, levelListPosition: Int): Any? {
        try {
            return llFaultTolerantGetChild(buildingListPosition, levelListPosition)
        }
        catch(t: Throwable){
            t.llLogFailure()
            // Rethrown because the method has no fallback value to return; the thrown object is
            // the same one that was just logged.
            throw t
        }
    }

    override fun getChildId(buildingListPosition: Int, levelListPosition: Int): Long {
        try {
            return llFaultTolerantGetChildId(buildingListPosition, levelListPosition)
        }
        catch(t: Throwable){
            t.llLogFailure()
            throw t
        }
    }

    override fun getChildView(
            buildingListPosition: Int,
            levelListPosition: Int,
            isLastChild: Boolean,
            convertView: View?,
            parent: ViewGroup
                             ): View? {
        try {
            return llFaultTolerantGetChildView(buildingListPosition, levelListPosition, isLastChild, convertView, parent)
        }
        catch(t: Throwable){
            t.llLogFailure()
            throw t
        }
    }

    /**
     * A count of 0 from the subclass gives a group with no children; a throw here logs and then
     * propagates.
     */
    override fun getChildrenCount(buildingListPosition: Int): Int {
        try {
            return llFaultTolerantGetChildrenCount(buildingListPosition)
        }
        catch(t: Throwable){
            t.llLogFailure()
            throw t
        }
    }

    override fun getGroup(buildingListPosition: Int): Any? {
        try {
            return llFaultTolerantGetGroup(buildingListPosition)
        }
        catch(t: Throwable){
            t.llLogFailure()
            throw t
        }
    }

    override fun getGroupCount(): Int {
        try {
            return llFaultTolerantGetGroupCount()
        }
        catch(t: Throwable){
            t.llLogFailure()
            throw t
        }
    }

    /**
     * Group and child ids come straight from the subclass and should match what
     * llFaultTolerantHasStableIds reports.
     */
    override fun getGroupId(buildingListPosition: Int): Long {
        try {
            return llFaultTolerantGetGroupId(buildingListPosition)
        }
        catch(t: Throwable){
            t.llLogFailure()
            throw t
        }
    }

    override fun getGroupView(buildingListPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        try {
            return llFaultTolerantGetGroupView(buildingListPosition, isExpanded, convertView, parent)
        }
        catch(t: Throwable){
            t.llLogFailure()
            throw t
        }
    }

    override fun hasStableIds(): Boolean {
        try {
            return llFaultTolerantHasStableIds()
        }
        catch(t: Throwable){
            t.llLogFailure()
            throw t
        }
    }

    /**
     * buildingName holds the group position here, as buildingListPosition does in the other
     * methods, and is passed on unchanged.
     */
    override fun isChildSelectable(buildingName: Int, levelListPosition: Int): Boolean {
        try {
            return llFaultTolerantIsChildSelectable(buildingName, levelListPosition)
        }
        catch(t: Throwable){
            t.llLogFailure()
            throw t
        }
    }

    /**
     * Subclass hooks are called only through the matching override above, so implementations get
     * failure logging without catching anything themselves.
     */
    abstract fun llFaultTolerantGetGroupCount(): Int

    abstract fun llFaultTolerantGetChildrenCount(buildingListPosition: Int): Int

    /**
     * Typed non-null, so a subclass cannot return null for a group even though getGroup is
     * declared Any?.
     */
    abstract fun llFaultTolerantGetGroup(buildingListPosition: Int): Any

    abstract fun llFaultTolerantGetChild(buildingListPosition: Int, levelListPosition: Int): Any

    abstract fun llFaultTolerantGetGroupId(buildingListPosition: Int): Long

    abstract fun llFaultTolerantGetChildId(buildingListPosition: Int, levelListPosition: Int): Long

    abstract fun llFaultTolerantHasStableIds(): Boolean

    /**
     * May return null, which getGroupView passes through unchanged.
     */
    abstract fun llFaultTolerantGetGroupView(buildingListPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View?

    abstract fun llFaultTolerantGetChildView(buildingListPosition: Int, levelListPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View?

    abstract fun llFaultTolerantIsChildSelectable(buildingName: Int, levelListPosition: Int): Boolean

}
