package core.clean.app.data

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import app.clean.core.util.rubbish.SizeFormatter
import com.dalvibex.shunjian.R
import com.dalvibex.shunjian.model.ResiduCleanModel
import java.io.File

/**
 * Residue: the folders in Android/data and Android/obb of external storage whose name is the package of an
 * app that is not installed; one item per package, with the size of its folders.
 */
class ResidueViewModel {

    fun items(): MutableList<ResiduCleanModel> = mutableListOf()

    fun tips(context: Context): Array<String> = context.resources.getStringArray(R.array.residue_tips)

    fun loadItems(context: Context): List<ResiduCleanModel> {
        val root = Environment.getExternalStorageDirectory()
        val sizes = LinkedHashMap<String, Long>()
        for (dir in listOf(File(root, "Android/data"), File(root, "Android/obb"))) {
            for (folder in dir.listFiles().orEmpty()) {
                if (folder.isDirectory && !isInstalled(context.packageManager, folder.name)) {
                    sizes[folder.name] = (sizes[folder.name] ?: 0L) +
                        folder.walkTopDown().filter { it.isFile }.sumOf { it.length() }
                }
            }
        }
        return sizes.map { (pkg, size) -> ResiduCleanModel(pkg, SizeFormatter.format(size), R.drawable.ic_residu_clean) }
    }

    private fun isInstalled(pm: PackageManager, pkg: String) = try {
        pm.getPackageInfo(pkg, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
