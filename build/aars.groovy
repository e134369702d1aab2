// Unzips each resolved AAR under target/aars/<group>_<artifact> (classes.jar, libs/*.jar, res/, R.txt,
// AndroidManifest.xml), points the artifact at its classes.jar and puts type aar on the class path.
import java.util.zip.ZipFile

def out = new File(project.build.directory, 'aars')
def aars = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def dir = new File(out, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.version')
    if (!stamp.exists() || stamp.text != a.version) {
        dir.deleteDir()
        dir.mkdirs()
        def zip = new ZipFile(a.file)
        zip.entries().each { e ->
            if (e.directory) return
            def f = new File(dir, e.name)
            f.parentFile.mkdirs()
            f.withOutputStream { os -> os << zip.getInputStream(e) }
        }
        zip.close()
        def jar = new File(dir, 'classes.jar')
        if (!jar.exists()) {
            new java.util.zip.ZipOutputStream(new FileOutputStream(jar)).close()
        }
        stamp.text = a.version
    }
    a.artifactHandler.addedToClasspath = true
    a.file = new File(dir, 'classes.jar')
    aars << dir
}
project.properties.setProperty('aar.dirs', aars.collect { it.path }.join(File.pathSeparator))
