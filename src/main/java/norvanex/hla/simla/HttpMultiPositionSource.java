package norvanex.hla.simla;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import norvanex.hla.app.HLAException;

import no.norvanex.tools.sensors.nmea.sentence.custom.UTM2;

/*
 * Implementation of the MultiPositionSource class for use with a HTTP POST request.
 *
 * Reads UTM2-messages from a url, requested as a POST with basic authentication.
 * One line per body is read on each request and stored by its bodyID.
 * Bodies for which no data has been received get zero position and angles.
 *
 **/
public class HttpMultiPositionSource implements MultiPositionSource {

    //BASIC Authentication
    private static final String USER     = "posfeeder";
    private static final String PASSWORD = "<password>";

    private URL sourceURL;
    private String[] bodies;
    private int nbdy;

    /**
     * Maps each body ID to its latest UTM2. Entries are never removed, so a body that is missing
     * from a later response keeps its last data.
     */
    private HashMap utmMap;



    /**
     * nbdy is fixed by the length of bodies, and each request reads exactly that many lines.
     */
    public HttpMultiPositionSource(URL sourceURL, String[] bodies){
        this.sourceURL = sourceURL;

        this.bodies = bodies;
        this.nbdy = bodies.length;
        this.utmMap = new HashMap();
    }

    public void initializeSource() throws HLAException {
    }



    public int getNSourceBodies() {
        return nbdy;
    }



    public void getPositions(double[] pos) throws HLAException {

        this.getHttpData();

        // Slots in pos follow the order of bodies, not the order of lines in the response; body i
        // uses pos[6*i] to pos[6*i+5].
        for (int ibdy=0; ibdy<nbdy; ibdy++){
            String bodyID = this.bodies[ibdy];

            UTM2 utm = (UTM2) this.utmMap.get(bodyID);
            // A body with no data received yet reports zero position and angles.
            if (utm==null){
                pos[ibdy*6 + 0] = 0.0;
                pos[ibdy*6 + 1] = 0.0;
                pos[ibdy*6 + 2] = 0.0;

                pos[ibdy*6 + 3] = 0.0;
                pos[ibdy*6 + 4] = 0.0;
                pos[ibdy*6 + 5] = 0.0;
            }
            else{
                // East maps to x and north maps to y. The angles arrive in degrees and are stored
                // as radians.
                pos[ibdy*6 + 0] = utm.eastPosition.getDataValue();
                pos[ibdy*6 + 1] = utm.northPosition.getDataValue();
                pos[ibdy*6 + 2] = utm.verticalPosition.getDataValue();

                pos[ibdy*6 + 3] = Math.toRadians(utm.roll.getDataValue());  //Roll angle
                pos[ibdy*6 + 4] = Math.toRadians(utm.pitch.getDataValue()); //Pitch angle
                pos[ibdy*6 + 5] = Math.toRadians(utm.yaw.getDataValue());   //Yaw angle
            }
        }

    }

    /*
     * READ THE UTM-LINES DATA VIA A BUFFERED READER
     *
     **/
    private void getHttpData() throws HLAException{

        try {

            URL modifiedSourceUrl = this.modifySourceUrl();

            HttpURLConnection urlConnection = (HttpURLConnection) modifiedSourceUrl.openConnection();
            try {
            urlConnection.setRequestMethod("POST");

            String userpassword = USER + ":" + PASSWORD;
            // HTTP Basic scheme: the value is "Basic " followed by the Base64 of "user:password".
            urlConnection.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(userpassword.getBytes()));

            //Nocache
            urlConnection.setUseCaches(false);

            urlConnection.connect();
            int responseCode = urlConnection.getResponseCode();
            // Only status 200 is accepted; any other code throws with the server's message.
            if (responseCode < 200 || responseCode > 200 )
                 throw new HLAException(urlConnection.getResponseMessage());

            //INPUTSTREAM FROM THE OPEN HTTP CONNECTION
            LineNumberReader in = new LineNumberReader(new InputStreamReader(urlConnection.getInputStream()));


            //Read the UTM-data and store this for each body. If data for a body are already stored, replace this with the newest assuming this is valid
            for (int ibdy=0; ibdy<nbdy; ibdy++){
            	//Assume there is one line per body
                UTM2 utm = new UTM2(in.readLine());
                // Lines are stored under the body ID they carry, so an ID not listed in bodies is
                // stored but never read.
                utmMap.put(utm.bodyID.getDataValue(),utm);
            }
            in.close();
            } finally {
                urlConnection.disconnect();
            }

        } catch (IOException ex) {
            throw new HLAException("Could not read data from server", ex);
        }

    }

    /*
     * ADD A RANDOM PARAMETER TO THE URL
     *'?' for first parameter, '&' for the rest
     **/
    private URL modifySourceUrl() throws MalformedURLException {
    	String url = this.sourceURL.toString();

    	//Random value so that every request URL differs
    	String randomUUID = UUID.randomUUID().toString();

    	// Choosing '?' or '&' keeps any query already in the URL intact.
    	if (url.contains("?"))
        	url += "&randomUUID" + randomUUID;
        else
         	url += "?randomUUID" + randomUUID;

    	URL modifiedSourceUrl = new URL(url);
    	return modifiedSourceUrl;
    }


    public void finalizeSource() throws HLAException {
    }

}
