package gui.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import gui.util.FileUtils2;
import resources.ResourceManager;

/**
 * Filtro que aceita apenas arquivos de parâmetros (".par").
 */
public class ParametersFileFilter extends FileFilter {

	/**
	 * Justifica a aceitação ou não de arquivos.
	 */
	@Override
	public boolean accept(File f) {
		// Directories are accepted, so folders appear in the list and can be navigated.
		if (f.isDirectory()) {
			return true;
		}

		String extension = FileUtils2.getFileExtension(f);
		
		// Nota: a extensão de um arquivo de parâmetros deve ser "par"
		if ("par".equalsIgnoreCase(extension)) {
			return true;
		}

		return false;
	}

	/**
	 * Retorna a descrição da extensão.
	 */
	@Override
	public String getDescription() {
		return ResourceManager.getMessage("idParametersContentFile");
	}
}
