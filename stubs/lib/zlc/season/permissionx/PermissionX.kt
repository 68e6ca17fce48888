// Stand-in for the PermissionX library (zlc.season.permissionx), which no registry serves; written
// only from its callers in src/main/java.
@file:JvmName("PermissionX")

package zlc.season.permissionx

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Asks for the runtime [permissions] and suspends until the user has answered. Permissions
 * already granted (ContextCompat.checkSelfPermission) are not asked again; when all are, the
 * result comes at once. The others are asked in one system dialog, through a headless fragment
 * that this call adds to the activity and removes when the answer is in. Call it on the main
 * thread.
 */
suspend fun FragmentActivity.request(vararg permissions: String): Result {
    val missing = permissions.filter {
        ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) {
        return Result(true, false, false)
    }
    val answers = suspendCancellableCoroutine<Map<String, Boolean>> { cont ->
        val fragment = PermissionRequestFragment()
        fragment.permissions = missing.toTypedArray()
        fragment.onAnswer = { cont.resume(it) }
        // Cancellation may come on another thread; the fragment is removed on the main one.
        cont.invokeOnCancellation { Handler(Looper.getMainLooper()).post { fragment.finish() } }
        supportFragmentManager.beginTransaction()
            .add(fragment, PermissionRequestFragment.TAG)
            .commitNowAllowingStateLoss()
    }
    val denied = missing.filter {
        answers[it] != true &&
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
    }
    if (denied.isEmpty()) {
        return Result(true, false, false)
    }
    val rational = denied.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }
    return Result(false, rational, !rational)
}

/** As [FragmentActivity.request], asked through the activity this fragment is in. */
suspend fun Fragment.request(vararg permissions: String): Result =
    requireActivity().request(*permissions)

/**
 * Headless fragment that makes one permission request through the Activity Result API and hands
 * the answer on, then removes itself. One the system recreated (with no request to make) removes
 * itself at once.
 */
class PermissionRequestFragment : Fragment() {

    internal var permissions: Array<String> = emptyArray()
    internal var onAnswer: ((Map<String, Boolean>) -> Unit)? = null

    private val launcher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { answers ->
            val callback = onAnswer
            onAnswer = null
            finish()
            callback?.invoke(answers)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (onAnswer == null || permissions.isEmpty()) {
            finish()
        } else {
            launcher.launch(permissions)
        }
    }

    internal fun finish() {
        onAnswer = null
        if (isAdded && !parentFragmentManager.isDestroyed) {
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    internal companion object {
        const val TAG = "zlc.season.permissionx.request"
    }
}
