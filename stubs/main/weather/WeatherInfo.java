// Stand-in for the scene SDK's weather data, handed to the weather page as a Parcelable extra.
package weather;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherInfo implements Parcelable {
    public String city;
    public String weather;
    public String temperature;
    public String windDirection;
    public String windPower;
    public String humidity;

    public WeatherInfo() {
    }

    protected WeatherInfo(Parcel in) {
        city = in.readString();
        weather = in.readString();
        temperature = in.readString();
        windDirection = in.readString();
        windPower = in.readString();
        humidity = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(city);
        dest.writeString(weather);
        dest.writeString(temperature);
        dest.writeString(windDirection);
        dest.writeString(windPower);
        dest.writeString(humidity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeatherInfo> CREATOR = new Creator<WeatherInfo>() {
        @Override
        public WeatherInfo createFromParcel(Parcel in) {
            return new WeatherInfo(in);
        }

        @Override
        public WeatherInfo[] newArray(int size) {
            return new WeatherInfo[size];
        }
    };
}
