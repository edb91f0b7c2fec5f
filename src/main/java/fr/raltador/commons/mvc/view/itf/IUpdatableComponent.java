package fr.raltador.commons.mvc.view.itf;

import java.util.Map;

/**
 * When data to update has been changed
 */
public interface IUpdatableComponent {

	/**
	 * Update dataset according to data new value
	 * All data are in Map data
     */
	public boolean updateWithData(Map<String, Object> dataNewValue);

}
