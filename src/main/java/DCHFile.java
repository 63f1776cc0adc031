/*
 * Copies single files and folder trees with byte streams. copy picks copyFile or copyFolder by
 * whether the source is a directory, copyFolder calls itself for subfolders, and the copyIf
 * variants check existence first, returning 1 for a copy and 0 otherwise.
 */
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DCHFile{
  // returns filename without extension
  public static String getNameWithoutExt(File f){
    String n=f.getName();
    int p=n.lastIndexOf(".");
    if(p<0){
      p=n.length();
    }
    return n.substring(0,p);
  }
  public static void copyFile(File source, File dest) throws IOException {
    InputStream in=new FileInputStream(source);
    OutputStream out=null;
    try{
      // Opening dest truncates an existing file, so a copy overwrites it.
      out=new FileOutputStream(dest);
      byte[] buf=new byte[1024];
      int len;
      while((len=in.read(buf))>0){
        out.write(buf,0,len);
      }
    }finally{
      // Both are closed on an error too, so neither file stays open.
      in.close();
      if(out!=null) out.close();
    }
  }
  public static void copyFile(String source, String dest) throws IOException {
    copyFile(new File(source), new File(dest));
  }
  // returns a file like filein but in the fileOut Folder
  public static File appendFilename(File fileIn, File folderOut){
    String flnm=folderOut.getPath()+File.separator+fileIn.getName();
    return new File(flnm);
  }
  public static int copyFolder(File source, File dest, boolean recurse) throws IOException {
    // Stays 0, and nothing is copied, when source is not a folder or dest is an existing file.
    int copied=0; // 1 is copied
    if(source.isDirectory()){
      if(! dest.exists()){
        dest.mkdirs();
        copied=1;
      }else if(dest.isDirectory()){
        copied=1;
      }
      if(copied==1){
        File fl[]=source.listFiles();
        for(int i=0; i<fl.length; i++){
          // Without recurse only files directly inside source are copied; same-named files in dest
          // are overwritten.
          if(fl[i].isDirectory()){
            if(recurse){
              // appendfilename works here also for appending the folder name to the contained parent folder !
              copyFolder(fl[i], appendFilename(fl[i], dest), recurse);
            }
          }else{
            copyFile(fl[i],appendFilename(fl[i], dest));
          }
        }
      }
    }
    return copied;
  }
  public static void copy(File source, File dest, boolean recurse) throws IOException {
    if(source.isDirectory()){
      copyFolder(source, dest, recurse);
    }else{
      copyFile(source,dest);
    }
  }
  public static void copy(File source, File dest) throws IOException {
    if(source.isDirectory()){
      copyFolder(source, dest, true);
    }else{
      copyFile(source,dest);
    }
  }
  public static int copyIfExists(String source, String dest) throws IOException {
    File fsrc=new File(source);
    File fdst=new File(dest);
    if(fsrc.exists()){
      copy(fsrc, fdst);
      return 1;
    }
    return 0;
  }
  public static int copyIfOldYesNewNo(String source, String dest) throws IOException {
    File fsrc=new File(source);
    File fdst=new File(dest);
    // Copies only when dest is absent, so an existing target is never replaced.
    if(fsrc.exists() && ! fdst.exists()){
      copy(fsrc, fdst);
      return 1;
    }
    return 0;
  }
  public static void main(String[] args){
  }
}
