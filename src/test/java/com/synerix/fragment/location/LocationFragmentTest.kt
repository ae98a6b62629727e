/*
 * Tests the location tab of MainActivity. Location permission is granted and a last-known GPS fix
 * is set, and KnownStreets replaces the device geocoder. The tab sends the current position as
 * lat/lng to location-based-card. The reply's cards become map markers beside the position marker
 * and rows in a list, with a 1000 radius circle around the place searched. Picking a place through
 * tv_search_place returns a result that moves the search, and later resumes keep using that place.
 * A denied permission shows a snackbar with message_text. openLocationTab returns the controller
 * so tests can pause and resume around delivered results.
 */
package com.synerix.fragment.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.Context
import android.content.pm.PackageManager
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.CommonContainerActivity
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.signIn
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.location.Geocoder
import java.util.Locale

/**
 * Runs on SDK 35 with KnownStreets installed in place of Geocoder's real method.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], shadows = [LocationFragmentTest.KnownStreets::class])
class LocationFragmentTest {
    /** The device's geocoder: every position lies on a known street in Austin. */
    @Implements(Geocoder::class)
    class KnownStreets {
        /**
         * Returns a single Austin, TX address at exactly the coordinates asked, whatever
         * maxResults is.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).also { it.latitude = latitude; it.longitude = longitude; it.locality = "Austin"
                it.adminArea = "TX"; it.countryName = "United States" })
    }

    /**
     * A nearby-card JSON whose lat and lng appear both on the card and on its address. The shown
     * name is the given first name plus "Doe".
     */
    private fun card(id: Int, name: String, lat: String, lng: String) = """{"address":{"address":"","address_line2":"",
        "city":"Austin","country":"US","created_at":"","geolocation":"","id":$id,"lat":"$lat","lng":"$lng","state":"TX",
        "updated_at":"","zip_code":""},"address_id":$id,"company":"Acme","country_code":"+1","created_at":"","created_time":"",
        "department":"Sales","distance":"0.5","dob":"","email":"","first_name":"$name","geolocation":"","id":$id,"image":"",
        "is_favorite":false,"label":"","last_name":"Doe","lat":"$lat","lng":"$lng","note":"","phone":"","status":"1",
        "title":"Manager","type":"1","updated_at":"","updated_time":"","user_id":9,"website":""}"""

    /**
     * Wraps cards in a single-page paginated reply. total is the card count and next_page_url is
     * null.
     */
    private fun page(vararg cards: String) = """{"current_page":1,"data":[${cards.joinToString(",")}],"first_page_url":"",
        "from":1,"last_page":1,"last_page_url":"","links":[],"message":"ok","next_page_url":null,"path":"","per_page":10,
        "prev_page_url":null,"status":200,"success":true,"to":1,"total":${cards.size}}"""

    @Before
    fun setUp() {
        TestServer.reset()
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // With both permissions granted up front, the tab reads the position without waiting on a
        // permission answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // This fix is the position the tab searches from: 30.25, -97.75 shows up as the request's
        // lat/lng, the first marker and the circle centre.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 30.25; longitude = -97.75; time = System.currentTimeMillis()
        })
    }

    /**
     * Builds the activity, settles the start-up traffic, switches the bottom bar to the location
     * item, then settles again so the nearby request is answered.
     */
    private fun openLocationTab(): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestServer.settle()
        controller.get().findViewById<BottomNavigationView>(R.id.bottomNavigationBar).selectedItemId = R.id.location
        TestServer.settle()
        return controller
    }

    /**
     * The map is handed over in getMapAsync's callback, which only runs once settled. The !! fails
     * the test if it never arrives.
     */
    private fun map(activity: MainActivity): GoogleMap {
        var map: GoogleMap? = null
        activity.findViewById<MapView>(R.id.myMapView).getMapAsync { map = it }
        TestServer.settle()
        return map!!
    }

    @Test
    fun theDevicePositionFetchesNearbyCardsOntoTheMapAndTheList() {
        TestServer.reply("location-based-card", page(card(11, "Bob", "30.251", "-97.749"), card(12, "Cy", "30.26", "-97.74")))

        val activity = openLocationTab().get()

        val url = TestServer.last("location-based-card")!!.requestUrl!!
        assertEquals("30.25" to "-97.75", url.queryParameter("lat") to url.queryParameter("lng"))
        val map = map(activity)
        // The device position's marker comes first, followed by one marker per card in reply
        // order.
        assertEquals(listOf(LatLng(30.25, -97.75), LatLng(30.251, -97.749), LatLng(30.26, -97.74)), map.markers.map { it.position })
        assertEquals(LatLng(30.25, -97.75) to 1000.0, map.circles.single().let { it.center to it.radius })
        val list = activity.findViewById<RecyclerView>(R.id.rv_list_near_places)
        assertEquals("Bob Doe", list.getChildAt(0).findViewById<TextView>(R.id.tvNameCards).text.toString())

        // Tapping a row opens CommonContainerActivity with fromScreen "from_location" and the
        // card's id as a string.
        list.getChildAt(0).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CommonContainerActivity::class.java.name, opened.component!!.className)
        assertEquals("from_location" to "11", opened.getStringExtra("fromScreen") to opened.getStringExtra("card_id"))
    }

    @Test
    fun aPlacePickedInThePlacesSearchMovesTheSearchThere() {
        TestServer.reply("location-based-card", page(card(11, "Bob", "30.251", "-97.749")))
        val controller = openLocationTab()
        val activity = controller.get()
        TestServer.reply("location-based-card", page(card(21, "Dee", "40.7102", "-74.0061")))

        activity.findViewById<TextView>(R.id.tv_search_place).performClick()
        // The place search is started for a result. The test delivers that result itself, with
        // name, lat and lng extras, between pause and resume, as when returning from another
        // activity.
        val picker = shadowOf(activity).nextStartedActivityForResult
        controller.pause()
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("name", "City Hall").putExtra("lat", 40.7128).putExtra("lng", -74.006))
        controller.resume()
        TestServer.settle()

        // Two nearby requests were made: first at the device fix, then at the picked place.
        val asked = TestServer.requests.filter { it.path!!.contains("location-based-card") }.map { it.requestUrl!!.queryParameter("lat") }
        assertEquals(listOf("30.25", "40.7128"), asked)
        // The single circle has moved to the picked place.
        assertEquals(LatLng(40.7128, -74.006), map(activity).circles.single().center)
        val list = activity.findViewById<RecyclerView>(R.id.rv_list_near_places)
        assertEquals(listOf("Dee Doe"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvNameCards).text.toString() })
    }

    @Test
    fun aDenialShowsTheSettingsSnackbarAndTheListFollowsTheAnswersForThePlaceInForce() {
        val app = RuntimeEnvironment.getApplication()
        // Permission is refused before the tab opens, so the tab has to ask. The test answers that
        // request with both permissions denied.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val controller = openLocationTab()
        val activity = controller.get()
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        TestServer.settle()
        val shown = ArrayList<View>()
        // Exactly one view in the window shows message_text after the denial.
        activity.window.decorView.findViewsWithText(shown, activity.getString(R.string.message_text), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)

        // Permission is granted again so later picks can proceed. pick() repeats the place-search
        // round trip for any coordinates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        fun pick(lat: Double, lng: Double) {
            activity.findViewById<TextView>(R.id.tv_search_place).performClick()
            val picker = shadowOf(activity).nextStartedActivityForResult
            controller.pause()
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("name", "P").putExtra("lat", lat).putExtra("lng", lng))
            controller.resume()
            TestServer.settle()
        }
        val list = activity.findViewById<RecyclerView>(R.id.rv_list_near_places)
        TestServer.reply("location-based-card", page(card(21, "Dee", "40.7102", "-74.0061")))
        pick(40.7128, -74.006)
        list.getChildAt(0).performClick()
        assertEquals("21", shadowOf(activity).nextStartedActivity.getStringExtra("card_id"))
        // Another pause and resume fetches again at the picked 40.7128, not at the device fix, and
        // the list still opens card 21.
        controller.pause().resume()
        TestServer.settle()
        assertEquals("40.7128", TestServer.last("location-based-card")!!.requestUrl!!.queryParameter("lat"))
        list.getChildAt(0).performClick()
        assertEquals("21", shadowOf(activity).nextStartedActivity.getStringExtra("card_id"))

        // An empty page for the next place moves the circle to 41, -75 and leaves the list with no
        // rows.
        TestServer.reply("location-based-card", page())
        pick(41.0, -75.0)
        assertEquals(LatLng(41.0, -75.0), map(activity).circles.single().center)
        assertEquals(0, list.childCount)
    }
}
