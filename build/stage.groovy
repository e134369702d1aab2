// Copies the sources that build-list.txt takes in from src/main/java to target/staged/java, then makes R
// (and the AARs' R classes) with aapt from src/main/res and the AARs' res folders.
def base = project.basedir
def src = new File(base, 'src/main/java')
def staged = new File(project.properties.getProperty('staged.dir'))
def rules = []
new File(base, 'build-list.txt').eachLine { line ->
    line = line.replaceAll(/#.*/, '').trim()
    if (!line) return
    def out = line.startsWith('!')
    rules << [path: out ? line.substring(1).trim() : line, take: !out]
}
def taken = { String rel ->
    def best = null
    rules.each { r ->
        def p = r.path
        if ((rel == p || rel.startsWith(p.endsWith('/') ? p : p + '/') || p == '/') && (best == null || p.length() >= best.path.length())) best = r
    }
    best == null ? null : best.take
}
// src/main/java files are in only where a line takes them; stubs/ files are in unless a line
// (starting with stubs/) keeps them out
def stage = { File from, File to, String prefix, boolean byDefault ->
    def wanted = [:]
    if (from.isDirectory()) {
        from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def rel = from.toPath().relativize(f.toPath()).toString().replace('\\', '/')
            def take = taken(prefix + rel)
            if ((rel.endsWith('.java') || rel.endsWith('.kt')) && (take == null ? byDefault : take)) wanted[rel] = f
        }
    }
    // keep unchanged copies so incremental builds stay quick
    if (to.exists()) {
        to.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            def rel = to.toPath().relativize(f.toPath()).toString().replace('\\', '/')
            if (!wanted.containsKey(rel)) f.delete()
        }
    }
    wanted.each { rel, f ->
        def copy = new File(to, rel)
        if (!copy.exists() || copy.lastModified() != f.lastModified() || copy.length() != f.length()) {
            copy.parentFile.mkdirs()
            java.nio.file.Files.copy(f.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                    java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
        }
    }
    wanted.size()
}
def count = stage(src, staged, '', false)
count += stage(new File(base, 'stubs'), new File(staged.parentFile, 'stubs'), 'stubs/', true)
log.info("staged ${count} source files")

// R with aapt
def target = new File(project.build.directory)
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
def aarDirs = (project.properties.getProperty('aar.dirs') ?: '').split(File.pathSeparator).findAll { it }.collect { new File(it) }

// aapt v1 takes each attr's format once: the first library to define an attr keeps it, the others
// refer to it; a styleable names an attr once; layouts refer forward with @+id.
def dbf = javax.xml.parsers.DocumentBuilderFactory.newInstance()
def isDefinition = { org.w3c.dom.Element e ->
    e.hasAttribute('format') || (0..<e.childNodes.length).any { e.childNodes.item(it) instanceof org.w3c.dom.Element }
}
def stripDefinition = { org.w3c.dom.Element e ->
    e.removeAttribute('format')
    while (e.getFirstChild() != null) e.removeChild(e.getFirstChild())
}
def valueFiles = []
aarDirs.sort { (it.name.startsWith('com.android.support') ? '1' : '0') + it.name }.each { d ->
    def res = new File(d, 'res')
    if (!res.isDirectory()) return
    res.eachDir { dir ->
        dir.eachFile { f ->
            if (!f.name.endsWith('.xml')) return
            if (dir.name.startsWith('values')) { valueFiles << f; return }
            def text = f.getText('UTF-8')
            def t = text.replaceAll(/"@id\//, '"@+id/')
            if (t != text) f.write(t, 'UTF-8')
        }
    }
}
def elements = { node -> (0..<node.childNodes.length).collect { node.childNodes.item(it) }.findAll { it instanceof org.w3c.dom.Element } }
def docs = valueFiles.findAll { it.getText('UTF-8').contains('<attr') }.collect { [file: it, doc: dbf.newDocumentBuilder().parse(it)] }
def owner = [:]
docs.each { d ->
    elements(d.doc.documentElement).each { org.w3c.dom.Element e ->
        def attrs = e.tagName == 'attr' ? [e] : e.tagName == 'declare-styleable' ? elements(e).findAll { it.tagName == 'attr' } : []
        attrs.each { a -> if (isDefinition(a) && !owner.containsKey(a.getAttribute('name'))) owner[a.getAttribute('name')] = a }
    }
}
docs.each { d ->
    def changed = false
    elements(d.doc.documentElement).each { org.w3c.dom.Element e ->
        if (e.tagName == 'attr') {
            def o = owner[e.getAttribute('name')]
            if (o != null && !o.is(e)) { e.getParentNode().removeChild(e); changed = true }
        } else if (e.tagName == 'declare-styleable') {
            def seen = [] as Set
            elements(e).each { org.w3c.dom.Element a ->
                if (a.tagName != 'attr') return
                def name = a.getAttribute('name')
                if (!seen.add(name)) { e.removeChild(a); changed = true; return }
                if (isDefinition(a) && (name.startsWith('android:') || !owner[name].is(a))) { stripDefinition(a); changed = true }
            }
        }
    }
    if (changed) {
        def tf = javax.xml.transform.TransformerFactory.newInstance().newTransformer()
        tf.transform(new javax.xml.transform.dom.DOMSource(d.doc), new javax.xml.transform.stream.StreamResult(d.file))
    }
}
def packages = ['com.ralrevex.horizon.ui', 'com.ralrevex.m4w.ui', 'com.ralrevex.m4w.player', 'com.ralrevex.ui',
                'com.ralrevex.externalbudnlemodule.inappmodule', 'com.ralrevex.orionandroid.basedialogfragment',
                'com.ralrevex.orionandroid.notifications', 'com.ralrevex.orionandroid.remotecontrol',
                'com.ralrevex.orionandroid.replaytvservice', 'com.ralrevex.orionandroid.rstr', 'com.conviva.sdk'] as LinkedHashSet
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties.getProperty('framework.res'),
           '-J', rDir.path, '-F', new File(target, 'resources.ap_').path,
           '-S', new File(base, 'src/main/res').path]
aarDirs.each { d ->
    def res = new File(d, 'res')
    if (res.isDirectory() && res.list().length > 0) cmd += ['-S', res.path]
    def manifest = new File(d, 'AndroidManifest.xml')
    if (manifest.exists() && new File(d, 'R.txt').exists()) {
        def m = manifest.text =~ /package="([^"]+)"/
        if (m.find()) packages << m.group(1)
    }
}
def assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) cmd += ['-A', assets.path]
cmd += ['--extra-packages', packages.join(':'), '--output-text-symbols', target.path]
def proc = cmd.execute()
def err = new StringBuilder()
proc.consumeProcessOutput(new StringBuilder(), err)
if (proc.waitFor() != 0) throw new RuntimeException("aapt failed:\n${err}")
