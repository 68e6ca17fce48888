/*
 * Hosts a stack of fragments inside R.id.fragment. The first fragment is built by reflection from
 * an intent extra. Each later one is pushed on top of the previous one, which is hidden. Back pops
 * the stack and closes the activity once the stack is empty.
 */
package com.melnoto.newmeeting

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.galvotec.fycommon.FyBaseActivity

abstract class CommonFragmentActivity:FyBaseActivity() {

    protected var currentFragment: Fragment? = null
    @Throws(Exception::class)
    override fun InitActivity() {
        super.InitActivity()

        // The "fragment" extra must name a Fragment class that has a public no-argument
        // constructor.
        val fragment = Class.forName(intent.getStringExtra("fragment")).getConstructor().newInstance() as Fragment
        addFragment(fragment)
    }

    open fun addFragment(fragment:Fragment){
        val transaction = supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(com.galvotec.fybaseapp.R.anim.page_slide_in_right,com.galvotec.fybaseapp.R.anim.page_slide_out_left, com.galvotec.fybaseapp.R.anim.page_slide_in_left,com.galvotec.fybaseapp.R.anim.page_slide_out_right)
        if (currentFragment != null)
        {
            transaction.hide(currentFragment!!)
        }
        transaction.add(R.id.fragment, fragment, fragment.javaClass.name)
                .addToBackStack(fragment.javaClass.name)
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
        transaction.commit()
        currentFragment = fragment
    }

    open fun pop(){
        supportFragmentManager.popBackStackImmediate()
        // currentFragment is refreshed 10 ms after the pop, from whatever fragments the manager
        // still holds.
        fHandler.postDelayed({
            currentFragment = supportFragmentManager.fragments.lastOrNull()
        },10)
    }

    override fun onBackPressed() {
        pop()
        // Example: with one pushed fragment the stack goes from 1 to 0, so the activity's default
        // back handling runs.
        if (supportFragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed()
        }
    }


}
