/*
 * Hands a delegate object to a new activity through a static id-keyed map. start stores the
 * delegate under a fresh id and puts that id in the intent; onCreate takes it out; onDestroy calls
 * it back and drops it. The map and the counter are read and changed only while holding the map's
 * lock.
 */
package com.lorsalin.video.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import androidx.appcompat.app.AppCompatActivity

/**
 * A translucent activity whose content is given by a [TransActivityDelegate], so a dialog can be
 * shown from any context.
 */
class TransActivity : AppCompatActivity() {

    abstract class TransActivityDelegate {
        open fun onCreate(activity: TransActivity, savedInstanceState: Bundle?) {}

        open fun onDestroy(activity: TransActivity) {}
    }

    private var mDelegate: TransActivityDelegate? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate is taken once; a recreated activity finds none and closes.
        mDelegate = synchronized(sDelegates) {
            // The default 0 is never issued, because ids start at 1, so an intent without the
            // extra finds no delegate.
            val id = intent.getIntExtra(EXTRA_ID, 0)
            sDelegates.get(id).also { sDelegates.remove(id) }
        }
        // The delegate's onCreate returns Unit, which is never null, so finish runs only when no
        // delegate was found.
        mDelegate?.onCreate(this, savedInstanceState) ?: finish()
    }

    override fun onDestroy() {
        mDelegate?.onDestroy(this)
        mDelegate = null
        // Drops input-method references to this activity before the framework tears it down.
        InputMethodHelper.fixInputMethodLeak(this)
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_ID = "delegate_id"
        private val sDelegates = SparseArray<TransActivityDelegate>()
        private var sNextId = 0

        fun start(context: Context, delegate: TransActivityDelegate) {
            val id = synchronized(sDelegates) {
                // Pre-increment makes the first id 1, then 2, and so on; the id is read back
                // inside the same lock so two starts cannot share it.
                sDelegates.put(++sNextId, delegate)
                sNextId
            }
            val intent = Intent(context, TransActivity::class.java).putExtra(EXTRA_ID, id)
            // Starting from a non-activity context needs NEW_TASK; from an activity, the page
            // joins that activity's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
