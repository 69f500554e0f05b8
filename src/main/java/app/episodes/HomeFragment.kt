/*
 * Builds the home screen from a layout holding a tab strip and a pager. It binds the two views,
 * links the tabs to the pager, and fills the pager with three child pages whose titles label the
 * tabs. The pages are added through the child fragment manager, so they belong to this fragment.
 * If either required view is absent from the layout, view creation throws an exception that names
 * the missing id.
 */
package app.episodes

import adapters.PageFragmentAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.binding.TripleContainerBinding
import app.logging.LogDispatcher
import app.logging.TreeRegistry
import com.animejojo.animjojoapp.R
import com.calbetor.animapp.App
import com.google.android.material.tabs.TabLayout

class HomeFragment : ProgressFragment() {

    private lateinit var binding:  TripleContainerBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    LogDispatcher.verbose()

        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        // id reported when a required child view is missing
        var missingId = R.id.tab_layout
        // The lookups run in order, and missingId moves to the next id before each one, so the
        // final throw names the first view that was not found.
        val tabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tab_layout)
        if (tabLayout != null) {
            missingId = R.id.vPager
            val viewPager = ViewBindings.findChildViewById<ViewPager>(rootView, R.id.vPager)
            if (viewPager != null) {
                binding = TripleContainerBinding(rootView as RelativeLayout, tabLayout, viewPager, 0)

                tabLayout.setupWithViewPager(viewPager)
                // In dark mode the tab strip gets the black theme colour. Otherwise the background
                // from the layout is left as it is.
                when(App.appHelper.getAppInstance().darkMode){
                    true -> (binding.secondView as TabLayout).setBackgroundResource(R.color.colorThemeBlack)
                    else -> null
                }

                val pageFragmentAdapter = PageFragmentAdapter(childFragmentManager)

                pageFragmentAdapter.addPage(getString(R.string.latest), app.rennezo.HomeFragment())

                // The second page is the same fragment type as the first. The only difference is a
                // "dub" entry in its arguments bundle.
                pageFragmentAdapter.addPage(
                    getString(R.string.dub_menu),
                    app.rennezo.HomeFragment().apply {
                        val bundle = Bundle()
                        bundle.putString("dub", "dub")
                        arguments = bundle
                    })

                // Pages are added in tab order: latest, dub, then upcoming.
                pageFragmentAdapter.addPage(getString(R.string.upcoming), app.rennezo.UpcomingFragment())

                (binding.thirdView as ViewPager).adapter = pageFragmentAdapter

                return rootView
            }
        }
        // This is reached only when the tab layout or the pager lookup returned null.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

  override fun onDestroy() {
    LogDispatcher.verbose()

    super.onDestroy()
  }
}
