/*
 * Shows a map screen that finds the device's position, or a place picked through Places
 * autocomplete, and lists nearby location cards for those coordinates. Control runs from onResume
 * into getLocation, which either asks for permission or reads a fused location fix. The fix goes
 * to getAddress, which reverse-geocodes it and hands the coordinates to the presenter, built with
 * this fragment as its LocationView. onSuccess then stores the response in listHome, appends its
 * points to locationArrayList and calls moveMap to redraw markers, the circle and the marker click
 * handler. Marker taps fill commonListItem, the list shared with the adapter, and card taps open
 * the detail activity.
 */
package com.synerix.fragment.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.UiSettings
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import com.synerix.R
import com.synerix.actvity.CommonContainerActivity
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.location.adapter.LocationAdapter
import com.synerix.fragment.location.locationModel.LocationData
import com.synerix.fragment.location.locationModel.LocationModel
import com.synerix.fragment.location.presenter.LocationPresenter
import com.synerix.fragment.location.view.LocationView
import com.synerix.utils.AppConstants
import com.synerix.utils.CommonMethods

import java.io.IOException
import java.util.Locale

/**
 * The fragment is its own map-ready callback, presenter view and card-click listener, so every
 * result path comes back to fields on this instance.
 */
class LocationFragment : BaseFragment(), OnMapReadyCallback, GoogleMap.OnMyLocationClickListener,
    LocationView,LocationAdapter.ClickLocationCardDetails
{
    lateinit var mContext: Context
    // Set on each isLocationEnabled call and null until the first one.
    var locationManager: LocationManager? = null
    lateinit var locationPresenter: LocationPresenter

    // Request code checked in onActivityResult; a result carrying it simply reruns getLocation.
    private val LOCATION_PERMISSION = 2

    lateinit var mFusedLocationClient: FusedLocationProviderClient
    // Created in onActivityCreated and configured in getLocation just before the fallback path
    // uses it for updates.
    private lateinit var locationRequest: LocationRequest
    // Current search point, written by a fused location fix and by an autocomplete pick; 0.0 means
    // no point yet, which onResume uses to decide whether to open location settings.
    var wayLatitude = 0.0
    var wayLongitude = 0.0
    // Filled by reverse geocoding an autocomplete pick and otherwise only logged.
    var city = ""
    var state = ""
    var address = ""
    var country = ""
    // Name of the place picked in autocomplete; once non-empty, onResume searches around the
    // stored coordinates instead of asking for a fresh device fix.
    var places = ""
    // Null until onMapReady; moveMap and drawCircle dereference it with !! and so require the map
    // to be ready first.
    private var mMap: GoogleMap? = null
    lateinit var locationAdapter: LocationAdapter
    lateinit var layoutreviewList: LinearLayoutManager
    // Scroll bookkeeping for the list: child count, item count and first visible position,
    // refreshed on each downward scroll.
    var visibleItemCountList = 0
    var totalItemCountList = 0
    var pastVisiblesItemslist = 0
    // Set false when the last row comes into view, and set true again in onSuccess when the
    // response has a next page.
    private var loading = true
    // Page counter; it starts at 1 and grows by one for each response carrying a next_page_url.
    var pageTrending = 1

    // Every point drawn as a marker: the device or picked position added by getAddress and each
    // result added by onSuccess. It is only appended to, so markers from earlier searches remain.
    private val locationArrayList = ArrayList<LatLng>()
    // Full result set of the last response; marker taps look up cards here.
    var listHome = ArrayList<LocationData>()
    // Rows shown by locationAdapter. The adapter holds this same list object, so it is cleared and
    // refilled in place and then followed by notifyDataSetChanged.
    var commonListItem = ArrayList<LocationData>()

    // Context kept for the adapter, location client, toasts and marker icons.
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun getLayoutToInsert(): Int {
        return R.layout.fragment_location
    }

    // Wires the screen once the view exists. Places is initialised with the Maps key before any
    // autocomplete intent is built. The location client, presenter, adapter and list are set up
    // before the map is requested, because onMapReady and onResume use them.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val apiKey = getString(R.string.google_maps_API_key)

        Places.initialize(requireContext(), apiKey)
        // The search field opens the autocomplete overlay asking for ID, name, address and LatLng;
        // the result returns to onActivityResult under AUTOCOMPLETE_REQUEST_CODE.
        requireView().findViewById<View>(R.id.tv_search_place).setOnClickListener {
            val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
            startActivityForResult(Autocomplete.IntentBuilder(AutocompleteActivityMode.OVERLAY, fields).build(requireActivity()), AppConstants.AUTOCOMPLETE_REQUEST_CODE)
        }
        (context as MainActivity).findViewById<ImageView>(R.id.scanner_img_id).visibility = View.INVISIBLE

        //  Initialize Location API Services
        locationRequest = com.google.android.gms.location.LocationRequest()
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext)

        //  Initialize Presenter
        locationPresenter = LocationPresenter(this)

        locationAdapter = LocationAdapter(mContext, commonListItem,this)
        layoutreviewList = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<RecyclerView>(R.id.rv_list_near_places).layoutManager = layoutreviewList
        requireView().findViewById<RecyclerView>(R.id.rv_list_near_places)
            .layoutManager = layoutreviewList

        // Tracks whether the last row is visible. Example: 3 rows on screen, the first visible at
        // position 7 and 10 items in total give 3 + 7 >= 10, so loading turns false and the log
        // line fires.
        requireView().findViewById<RecyclerView>(R.id.rv_list_near_places)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls are checked; upward scrolls leave the counters
                    // unchanged.
                    if (dy > 0) {
                        visibleItemCountList = layoutreviewList.childCount
                        totalItemCountList = layoutreviewList.itemCount
                        pastVisiblesItemslist = layoutreviewList.findFirstVisibleItemPosition()

                        Log.e("aqrewfasdf", "" + layoutreviewList.findFirstVisibleItemPosition())
                        if (loading) {
                            if (visibleItemCountList + pastVisiblesItemslist >= totalItemCountList) {
                                loading = false
                                Log.v("...", "Last Item Wow !")
                            }
                        }
                    }
                }
            })
        // MapView needs its lifecycle forwarded by hand: onCreate before getMapAsync, and onResume,
        // onPause and onDestroy from this fragment's own.
        requireView().findViewById<MapView>(R.id.myMapView).onCreate(savedInstanceState)
        // onMapReady is called back later with the map; until then mMap stays null.
        requireView().findViewById<MapView>(R.id.myMapView).getMapAsync(this);
    }

    // Adds a marker for any point collected before the map finished loading. The camera jumps to
    // each point in turn at zoom 13, so it ends on the last entry; an empty list leaves the camera
    // untouched.
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap;

        googleMap.isMyLocationEnabled ;
        val cnt = locationArrayList.size
        for (i in 0 until cnt) {
            // Markers use the map_marker vector drawn into a bitmap by BitmapFromVector, because
            // the marker icon takes a bitmap descriptor.
            mMap!!.addMarker( MarkerOptions().position(locationArrayList[i]).title("").icon(
                (BitmapFromVector(mContext, R.drawable.map_marker))
            ))
            mMap!!.moveCamera(CameraUpdateFactory.newLatLng(locationArrayList[i]))
            mMap!!.animateCamera(CameraUpdateFactory.zoomTo(13f))
        }
        Log.e("mardjndkjd", "list$locationArrayList")
    }

    // Handles the answer to the request that getLocation makes with code 1000.
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1000) {
            // Only the first result, the fine location grant, is checked; when it is granted the
            // lookup starts again from getLocation.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation()
            } else {
                // shouldShowRequestPermissionRationale returns false after the user refuses and
                // chooses not to be asked again, so the app cannot ask once more; the Snackbar
                // sends them to the app settings page instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    // Display a SnackBar with a button to open the app's settings screen

                    val snackbar = Snackbar.make(
                        requireView().findViewById<RelativeLayout>(R.id.rootLayout),
                        resources.getString(R.string.message_text),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.setAction(resources.getString(R.string.settings)) {
                        if (requireContext() == null) return@setAction
                        // An ACTION_APPLICATION_DETAILS_SETTINGS intent with a package URI for
                        // this app opens its system settings page.
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", requireContext().packageName, null)
                        intent.data = uri
                        startActivity(intent)
                    }
                    snackbar.show()
                }
            }
        }
    }
    // Starts a single location lookup. Without fine or coarse permission it asks for both and
    // stops; otherwise it reads the last known fix, or, when there is none, subscribes for updates
    // and drops the subscription after the first result.
    private fun getLocation() {
        // The request is made only when neither permission is held, so holding coarse alone is
        // enough to continue.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 1000
            )
        } else {
            try {
                // 6000 ms between updates, 1000 ms at the fastest, high accuracy; these settings
                // only matter in the fallback path where updates are requested.
                locationRequest.interval = 6000
                locationRequest.fastestInterval = 1000
                locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                // Runs asynchronously, so onResume continues before wayLatitude is set.
                mFusedLocationClient.lastLocation.addOnSuccessListener { location ->
                    // Got last known location. In some rare situations this can be null.
                    if (location != null) {
                        wayLatitude = location.latitude
                        wayLongitude = location.longitude
                        try {
                            // getAddress makes a geocoder call and the presenter request; failures
                            // here are logged so the listener does not throw.
                            getAddress(requireActivity(), wayLatitude, wayLongitude)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        Log.e("locationnnn", "${wayLatitude}fddd $wayLongitude")
                    } else {
                        // With no cached fix, the callback takes the first delivered location and
                        // then removes itself, making this a one-shot request.
                        mFusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            object : LocationCallback() {
                                override fun onLocationResult(locationResult: LocationResult?) {
                                    super.onLocationResult(locationResult)
                                    // Null or empty results are ignored, and the subscription
                                    // stays active until a real fix arrives.
                                    if (locationResult == null || locationResult.locations.isEmpty()) {
                                        return
                                    }
                                    wayLatitude = locationResult.locations[0].latitude
                                    wayLongitude = locationResult.locations[0].longitude
                                    try {
                                        getAddress(requireContext(), wayLatitude, wayLongitude)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    wayLatitude = wayLatitude
                                    wayLongitude = wayLongitude
                                    Log.e("locationnnn", "${wayLatitude}fddd $wayLongitude")
                                    mFusedLocationClient.removeLocationUpdates(this)
                                }
                            },
                            null
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Reverse-geocodes the coordinates with at most one result and, only when a match exists,
    // records the point and asks the presenter for cards. The recorded point and the request use
    // the wayLatitude and wayLongitude fields rather than the parameters; every caller passes
    // those fields, so the two agree.
    internal fun getAddress(context: Context, latitude: Double, longitude: Double) {
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            // getFromLocation can throw IOException when the geocoding service is unavailable;
            // that is caught and no request is made.
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            // Coordinates with no address produce no marker and no request.
            if (addresses != null && addresses.size > 0) {
                locationArrayList.add(LatLng(wayLatitude, wayLongitude))

                // The coordinates are sent as their toString forms.
                locationPresenter!!.get_location_base_card(wayLatitude.toString(),wayLongitude.toString())
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    override fun onMyLocationClick(p0: Location) {
    }

    // Handles two results: LOCATION_PERMISSION just reruns getLocation, and the autocomplete code
    // stores the picked place. onResume runs after this and, with places now set, searches around
    // the picked coordinates.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOCATION_PERMISSION) {
            getLocation()
        } else if (requestCode == AppConstants.AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                AutocompleteActivity.RESULT_OK -> {
                    // latLng is present because LAT_LNG was among the requested fields.
                    val place = Autocomplete.getPlaceFromIntent(data!!)
                    Log.e("Tagg", "Place: ${place.name}, ${place.latLng}, ${place.address}")
                    val latitude = place.latLng!!.latitude
                    val longitude = place.latLng!!.longitude
                    places = place.name.toString()
                    address = place.address.toString()
                    wayLatitude = latitude
                    wayLongitude = longitude

                    // A second geocode fills country, city and state for the picked point. Any
                    // failure, including a null field from the address, is caught and logged,
                    // leaving the earlier values in place.
                    val geocoder = Geocoder(requireContext(), Locale.getDefault())
                    try {
                        val addresses = geocoder.getFromLocation(
                            latitude, longitude,1
                        )
                        if (addresses != null && addresses.size > 0) {

                            country = addresses[0].countryName
                            city = addresses[0].locality
                            state = addresses[0].adminArea
                            val locale = addresses[0].locale
                            val featureName = addresses[0].featureName


                            Log.e("Tadfffgg", "Place: , $city, $state, $locale, $featureName, $addresses")
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // The error status is only logged.
                AutocompleteActivity.RESULT_ERROR -> {
                    // TODO: Handle the error.
                    val status = Autocomplete.getStatusFromIntent(data!!)
                    Log.i("Tagg", status.statusMessage!!)
                }
            }
        }
    }
    // Each resume clears the visible cards and starts a new search, so returning from another
    // screen refreshes the list.
    override fun onResume() {
        super.onResume()
        commonListItem.clear()
        locationAdapter.notifyDataSetChanged()
        // Once a place has been picked, the search stays there instead of the device's position.
        if (places.isEmpty()) getLocation() else getAddress(requireContext(), wayLatitude, wayLongitude)
        // The fix from getLocation arrives asynchronously, so wayLatitude is still 0.0 here unless
        // an earlier fix or pick set it. In that case, with neither the network nor the GPS
        // provider on, the user is sent to the location source settings.
        if (wayLatitude == 0.0) {
            if (!isLocationEnabled()) {
                CommonMethods.showToast(mContext, "Please allow request permission")
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
        requireView().findViewById<MapView>(R.id.myMapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<MapView>(R.id.myMapView).onPause()
    }

    override fun onDestroyView() {
        // Called before super.onDestroyView, while the view and its MapView can still be found.
        requireView().findViewById<MapView>(R.id.myMapView).onDestroy()
        super.onDestroyView()
    }

    // Redraws the map from scratch. clear removes earlier markers and the circle, the camera
    // animates to the search point at zoom 13 and a circle marks it. Markers are then re-added for
    // every entry in locationArrayList, and because the camera jumps to each one in turn it
    // settles on the last entry.
    private fun moveMap() {
        mMap!!.clear()
        val uiSettings: UiSettings
        uiSettings= mMap!!.uiSettings
        // Hides the map toolbar that otherwise appears when a marker is tapped.
        uiSettings.isMapToolbarEnabled=false
        val locLatLng= LatLng(wayLatitude, wayLongitude)
        mMap?.animateCamera(CameraUpdateFactory.newLatLng(locLatLng))
        mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(locLatLng, 13F))
        drawCircle(locLatLng)
        var cnt= locationArrayList.size
        for (i in 0 until cnt) {
            mMap!!.addMarker( MarkerOptions().position(locationArrayList[i]).title("").icon(
                (BitmapFromVector(mContext, R.drawable.map_marker))
            ))
            mMap!!.moveCamera(CameraUpdateFactory.newLatLng(locationArrayList[i]))
            mMap!!.animateCamera(CameraUpdateFactory.zoomTo(13f))
        }
        // A marker tap replaces the bottom list with every result whose latitude equals the
        // marker's; longitude is not compared, so results sharing a latitude all appear. Null text
        // fields become empty strings, and the ninth argument is always empty.
        mMap!!.setOnMarkerClickListener { marker ->
//            For showing data bottom view
            commonListItem.clear()

            for(i in 0 until listHome.size)
            {
                if(listHome[i].lat.toDouble() == marker.position.latitude)
                {
                    commonListItem.add(LocationData(listHome[i].address, listHome[i].address_id,  listHome[i].company ?: "",
                        listHome[i].country_code ?: "", listHome[i].created_at ?: "", listHome[i].created_time,
                        listHome[i].department, listHome[i].distance, "",
                        listHome[i].email ?: "",
                        listHome[i].first_name ?: "",
                        listHome[i].geolocation, listHome[i].id,
                        listHome[i].image ?: "", listHome[i].is_favorite,
                        listHome[i].label,
                        listHome[i].last_name ?: "",
                        listHome[i].lat, listHome[i].lng,
                        listHome[i].note ?: "",
                        listHome[i].phone, listHome[i].status, listHome[i].title.toString(),
                        listHome[i].type, listHome[i].updated_at, listHome[i].updated_time,
                        listHome[i].user_id, listHome[i].website))
                }
            }
            requireView().findViewById<RecyclerView>(R.id.rv_list_near_places).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_list_near_places).adapter = locationAdapter
            locationAdapter.notifyDataSetChanged()

            // Returning false lets the map's default marker-tap behaviour run as well.
            false
        }
        Log.e("mardjndkjd", "list$locationArrayList")
    }

    // Handles a page of cards. listHome takes the new data, only the first result is shown as a
    // card, and every result's lat and lng are appended to locationArrayList before moveMap
    // redraws. Any exception, including one from moveMap when the map is not yet ready, is logged
    // and ends processing.
    override fun onSuccess(response: LocationModel) {

        try {
            listHome.clear()
            listHome.addAll(response.data)

            // Only listHome[0] is copied into commonListItem, so before any marker tap the list
            // holds one card, and an empty response adds none. Example: 5 results give 5 markers
            // and 1 card.
            if (listHome.isNotEmpty()) commonListItem.add(LocationData(listHome[0].address, listHome[0].address_id,  listHome[0].company,
                listHome[0].country_code, listHome[0].created_at, listHome[0].created_time,
                listHome[0].department, listHome[0].distance, "",
                listHome[0].email,
                listHome[0].first_name,
                listHome[0].geolocation, listHome[0].id,
                listHome[0].image, listHome[0].is_favorite,
                listHome[0].label,
                listHome[0].last_name,
                listHome[0].lat, listHome[0].lng,
                listHome[0].note,
                listHome[0].phone, listHome[0].status, listHome[0].title.toString(),
                listHome[0].type, listHome[0].updated_at, listHome[0].updated_time,
                listHome[0].user_id, listHome[0].website))
            requireView().findViewById<RecyclerView>(R.id.rv_list_near_places).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_list_near_places).adapter = locationAdapter
            // Both branches refill listHome and add points the same way. On the first page, a
            // failure while building points is caught, so moveMap still runs with the points added
            // so far.
            if (pageTrending == 1) {
                listHome.clear()
                listHome.addAll(response.data)

                try {
                    val cnt = listHome.size

                    for (i in 0 until cnt) {
                        locationArrayList.add(
                            LatLng(
                                listHome[i].lat.toDouble(), listHome[i].lng.toDouble()
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                moveMap()

                locationAdapter.notifyDataSetChanged()

            } else {
                listHome.clear()
                listHome.addAll(response.data)
                val cnt = listHome.size

                for (i in 0 until cnt) {
                    locationArrayList.add(
                        LatLng(
                            listHome[i].lat.toDouble(), listHome[i].lng.toDouble()
                        )
                    )
                }

                moveMap()

                locationAdapter.notifyDataSetChanged()
            }

//            if the response has a next page url, pagination continues
            if (response.next_page_url != null) {
                // Re-arms the scroll flag and advances the page number.
                loading = true
                pageTrending++
            }
        } catch (e: Exception) {
            Log.e("exception...", e.message.toString())
        }
    }

    // The view callbacks forward to CommonMethods helpers with the attached context.
    override fun showToast(message: String) {
        CommonMethods.showToast(mContext, message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(mContext)
    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }
    // Looks up the system LocationManager on each call and caches it in locationManager.
    protected fun isLocationEnabled(): Boolean {
        locationManager =
            mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either the network or the GPS provider is enough.
        return locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
            locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
//     Convertion of vector asset into bitmap marker.
    private fun BitmapFromVector(context: Context, vectorResId: Int): BitmapDescriptor {

        // Create Drawable Object
        val vectorDrawable: Drawable = ContextCompat.getDrawable(context, vectorResId)!!
        // Set Bound for Dimension
        vectorDrawable!!.setBounds(0, 0, 80, 90)
        // Make Bitmap Object
        val bitmap = Bitmap.createBitmap(
            vectorDrawable.intrinsicWidth,
            vectorDrawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        // Make Canvas to draw on Bitmap
        val canvas = Canvas(bitmap)
        // Draw Drawable on Canvas
        vectorDrawable.draw(canvas)
        // Return Formed Bitmap
        return BitmapDescriptorFactory.fromBitmap(bitmap)

    }

    // Opens the card detail screen. card_id travels as a String extra, and fromScreen tells the
    // container which screen opened it; SINGLE_TOP reuses the activity if it is already on top.
    override fun ClickLocationCardDetails(position: Int, card_id: Int) {

        requireContext().startActivity(Intent(mContext, CommonContainerActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("fromScreen", "from_location")
            .putExtra("card_id",card_id.toString()))
    }

    // Marks the search area around the point; moveMap calls it right after clear, so only one
    // circle is shown.
    private fun drawCircle(point: LatLng) {
        val circleOptions = CircleOptions()
        circleOptions.center(point)
        // The radius is in metres, so the circle covers 1 km around the point.
        circleOptions.radius(1000.0)
        circleOptions.fillColor(resources.getColor(R.color.purple_500_image_transparent_light))
        // A zero stroke width leaves the circle with no outline, only the translucent fill.
        circleOptions.strokeWidth(0f)
        mMap!!.addCircle(circleOptions)

    }
}
