/*
 * Command-line entry point: it reads an HLA controller configuration and a native ROV input file,
 * builds a ROVFederate and runs it. A failure to parse the config or initialize the ROV prints a
 * message and skips the run.
 */
package norvanex.rov;

import java.io.File;
import java.net.URL;

import norvanex.hla.config.HLAControllerConfiguration;

public class ROVSim {
	
	private static ROVFederate initialize(String configFile, String inputfile) throws Exception {
		
		URL configFileURL;
		// A colon after index 1 is treated as a URL scheme, such as "file:/conf.xml". A drive
		// letter like "C:\conf.xml", whose colon is at index 1, is opened as a file.
		if (configFile.indexOf(':') > 1)
			configFileURL = new URL(configFile);
		else {
			File file = new File(configFile);
			configFileURL = file.toURL();
		}

		HLAControllerConfiguration config = new HLAControllerConfiguration(
				configFileURL);
		if (!config.parseConfigFile()) {
			System.out.println("Couldn't parse xml file: "
					+ configFileURL.toString() + "\n");
			return null;
		}

		ROVWrapper rov = new ROVWrapper(inputfile);
		int ret = rov.initialize();
		if (ret == -1) {
			System.err
					.println("Something was wrong with the input file "
							+ inputfile);
			return null;
		}

		return new ROVFederate(config.getRTIhost(), config.getRTIport(),
				config.getFederationName(), rov);
	}

	public static void main(String[] args) {
		try {
			
			if (args.length < 2) {
				System.out.println("missing arguments");
				System.out.println("expecting arguments: \"conf.xml\" \"rov.inn\"");
			}
			String conffile = args[0];
			String name = args[1];

			// A null federate means the failure was already reported, so nothing runs.
			ROVFederate federate = initialize(conffile, name);
			if (federate != null)
				federate.runSimulation(false);
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(-1);
		}

	}
}
