// Stand-in for the host's interface of template files.
package com.tridium.template.file;

import com.tridium.template.manifest.TemplateManifest;

import javax.baja.file.BDataFile;
import javax.baja.file.FilePath;
import javax.baja.file.types.image.BImageFile;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;

/**
 * Stand-in for the host's interface of template files: the component the template makes, its
 * manifest and the files it carries.
 */
public interface BINtplFile
  extends BInterface
{
  BComponent getBaseComponent() throws Exception;
  TemplateManifest getTemplateManifest() throws Exception;
  PxFileRef[] getPxFiles() throws Exception;
  BImageFile[] getPxImageFiles() throws Exception;
  BDataFile[] getStationFiles() throws Exception;
  FilePath getFilePath();
  void close();
}
