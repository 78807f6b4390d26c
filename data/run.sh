# run.sh <name> true|false: the EFR document of <name>.xml, written to <name>.html.
# Run by Utils > Generate EFR and "ObjectEditorUtils efrgen" in the working directory, with
# CLASSPATH and DATA_DIR in the environment (the pnmtools launcher exports both).
DATA_DIR=${DATA_DIR:-$(pwd)}
NAMES="$DATA_DIR/names.properties"
java -DDATA_DIR="$DATA_DIR" -Dfield="$NAMES" -Dobject="$NAMES" -Dtitle="$NAMES" \
     pnm.tools.development.XMLReqBuilder "$1.xml" "$2" > "$1.efr.log" 2>&1 || exit 1
cat toc_f.html hdr_f.html > "$1.html"
