package cn.gallevel.bbfowner;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The platform geocoder as a test feeds it: every Geocoder answers with the city set here
 * (none when null). Use with @Config(shadows = CityGeocoder.class).
 */
@Implements(Geocoder.class)
public class CityGeocoder {
    public static String city;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        if (city != null) {
            Address address = new Address(Locale.CHINA);
            address.setLocality(city);
            addresses.add(address);
        }
        return addresses;
    }
}
