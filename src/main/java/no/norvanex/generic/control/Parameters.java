package no.norvanex.generic.control;

import java.util.Set;

/**
 * Interface for accessing control parameters from a controller. The control
 * parameters are defined by the como configuration file.
 */
public interface Parameters {
    /**
     * Returns the given integer parameter.
     *
     * @param name the name/id of the integer parameter
     * @return the value of the parameter
     */
    int getInt(String name);

    /**
     * Returns the given real (double) parameter.
     *
     * @param name the name/id of the real parameter
     * @return the value of the parameter
     */
    double getReal(String name);

    /**
     * Returns the given string parameter.
     *
     * @param name the name/id of the string parameter
     * @return the value of the parameter
     */

    String getString(String name);


    /**
     * Returns the names of all the integer parameters.
     *
     * @return all integer parameter names
     */
    Set<String> getIntNames();

    /**
     * Returns the names of all the real parameters.
     *
     * @return all real parameter names
     */
    Set<String> getRealNames();

    /**
     * Returns the names of all the string parameters.
     *
     * @return all string parameter names
     */
    Set<String> getStringNames();
}
